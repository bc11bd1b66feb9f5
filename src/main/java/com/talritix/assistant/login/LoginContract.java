package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginContract {

    interface LoginResultCallback {
        /**
         * reqStr must already be serialized. Retrofit sends it as the "req" form field.
         */
        void onResult(String reqStr, ResponseListener callback);
    }

    interface LoginApi {
        /**
         * Login is a form POST, so "req", with the password, goes in the request body, not the URL.
         */
        @FormUrlEncoded
        @POST("/api/Login/Login/login")
        Observable<String> login(@Field("req") String reqStr);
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
