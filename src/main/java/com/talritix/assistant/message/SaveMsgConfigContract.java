/*
 * Declares saving message configuration as a form-encoded Retrofit POST. The serialized req goes
 * in the request body, and the raw response comes back as an RxJava Observable.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SaveMsgConfigContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        /**
         * The config arrives as one string, so any object must be serialized before this call.
         */
        void saveMsgConfig(String jsonBean, ResponseListener listener);
    }

    interface SaveMsgConfigApi {
        @FormUrlEncoded
        @POST("/api/Basic/Message/saveMsgConfig")
        Observable<String> saveMsgConfig(@Field("req") String jsonStr);
    }

    interface SaveMsgConfigListener {
        void onError(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

    interface SaveMsgConfigCallback {
        void onSuccess(String res);
    }

    interface SaveMsgConfigResultCallback {
        void onResult(String jsonStr, ResponseListener callback);
    }
}
