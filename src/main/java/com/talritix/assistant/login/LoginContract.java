package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginContract {

    interface LoginResultCallback {
        /**
         * reqStr must already be serialized. Retrofit adds it as the "req" query parameter.
         */
        void onResult(String reqStr, ResponseListener callback);
    }

    interface LoginApi {
        /**
         * Login uses GET, so the contents of "req" are part of the request URL.
         */
        @GET("/api/Login/Login/login")
        Observable<String> login(@Query("req") String reqStr);
    }

    interface LoginListener {
        void onSuccessLogin();
        void onErrorLogin(ApiResponse apiResponse);
    }

    /**
     * Success carries a token, a tab and a visitID, in that order. Swapping arguments changes
     * their meaning.
     */
    interface LoginCallback {
        void onSuccess(String token, String tab, String visitID);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void login(String telephone, String password, ResponseListener listener);
    }
}
