/*
 * Mirrors the account switch for the switchSelf endpoint. Request JSON goes as a GET query
 * parameter and the raw body is emitted by an RxJava Observable. Success carries no data, while
 * failure carries a message.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SwitchSelfContract {

    interface SwitchSelfResultCallback {
        void onResult(String visitID, ResponseListener callback);
    }

    interface SwitchSelfApi {
        @GET("/api/Login/Login/switchSelf")
        Observable<String> switchSelf(@Query("req") String jsonStr);
    }

    interface SwitchSelfListener {
        void onFailure(String msg);
        void onFinish();
    }

    interface SwitchSelfCallback {
        void onSuccess();
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void switchSelf(String json, ResponseListener listener);
    }
}
