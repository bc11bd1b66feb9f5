/*
 * Declares the message configuration fetch as a parameterless Retrofit GET. The raw body comes
 * back through an RxJava Observable, and the listener takes an MsgConfigBean or an ApiResponse
 * error.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgConfigBean;

import retrofit2.http.GET;

import rx.Observable;

public interface MessageConfigContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getMessageConfig(ResponseListener listener);
    }

    interface MessageConfigResultCallback {
        void onResult(ResponseListener callback);
    }

    interface MessageConfigApi {
        /**
         * This endpoint differs from getMsgConfig, which is a form POST with a req field.
         */
        @GET("/api/Basic/Message/getConfig")
        Observable<String> getConfig();
    }

    interface MessageConfigListener {
        void onError(ApiResponse apiResponse);

        void onLoaded(MsgConfigBean previewBean);
    }

    interface MessageConfigCallback {
        void onSuccess();
    }
}
