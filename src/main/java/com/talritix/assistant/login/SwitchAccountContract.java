/*
 * Declares switching to another account. The request JSON is passed as the req query parameter of
 * a Retrofit GET, and success hands back a token, while failure gives only a message.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SwitchAccountContract {

    interface SwitchAccountResultCallback {
        void onResult(String visitID, ResponseListener callback);
    }

    interface SwitchAccountApi {

        /**
         * The JSON goes into the URL query, and Retrofit URL-encodes it there.
         */
        @GET("/api/Login/Login/switchAccount")
        Observable<String> switchAccount(@Query("req") String jsonStr);
    }

    interface SwitchAccountListener {
        void onFailure(String msg);
        void onFinish();
    }

    interface SwitchAccountCallback {
        void onSuccess(String token);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void switchAccount(String json, ResponseListener listener);
    }
}
