/*
 * Declares the message config fetch. Model takes a msgTypeList string, and the Retrofit method
 * form-encodes a serialized req string into a POST body and returns the raw response as an RxJava
 * Observable.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MsgConfigFetchContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getMsgConfig(String msgTypeList, ResponseListener listener);
    }

    interface MsgConfigFetchApi {
        @FormUrlEncoded
        @POST("/api/Basic/Message/getMsgConfig")
        Observable<String> getMsgConfig(@Field("req") String reqStr);
    }

    interface MsgConfigFetchResultCallback {
        void onResult(String msg, ResponseListener callback);
    }

    interface MsgConfigFetchListener {
        void onError(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

    interface MsgConfigFetchCallback {
        void onSuccess(String title);
    }
}
