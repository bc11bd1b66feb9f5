/*
 * Declares the message points listing as a Retrofit GET with no parameters. The listener receives
 * either an ApiResponse error or an MsgAddMonitorBean through onAddMonitorLoaded.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;

import retrofit2.http.GET;

import rx.Observable;

public interface MessagePointsContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getMessagePoints(ResponseListener listener);
    }

    interface MessagePointsResultCallback {
        void onResult(ResponseListener callback);
    }

    interface MessagePointsApi {
        /**
         * It takes no arguments, so every call sends an identical request.
         */
        @GET("/api/Basic/Message/listPoints")
        Observable<String> listPoints();
    }

    interface MessagePointsListener {
        void onError(ApiResponse apiResponse);
        void onAddMonitorLoaded(MsgAddMonitorBean msgAddMonitorBean);
    }

    interface MessagePointsCallback {
        void onSuccess();
    }
}
