/*
 * Declares saving message configuration by GET. Model takes a mids string, the serialized req
 * string is sent in the URL query, and the listener reports completion through onFinish or an
 * ApiResponse error.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SaveMessageConfigContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void saveMessageConfig(String mids, ResponseListener listener);
    }

    interface SaveMessageConfigResultCallback {
        void onResult(String jsonStr, ResponseListener callback);
    }

    interface SaveMessageConfigApi {
        /**
         * Unlike saveMsgConfig, this save carries req in the URL rather than in a form body.
         */
        @GET("/api/Basic/Message/saveConfig")
        Observable<String> saveConfig(@Query("req") String reqStr);
    }

    interface SaveMessageConfigListener {
        void onFinish();
        void onError(ApiResponse apiResponse);
    }

    interface SaveMessageConfigCallback {
        void onSuccess(String apiResponse);
    }
}
