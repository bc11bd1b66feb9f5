/*
 * Declares the verification code request. Model takes a telephone number, while the Retrofit GET
 * takes a serialized req string for the URL query, and the success callback returns a telephone.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VerifyCodeContract {

    interface VerifyCodeResultCallback {
        void onResult(String reqStr, ResponseListener callback);
    }

    interface VerifyCodeApi {
        /**
         * The Observable is cold, so no request goes out until something subscribes to it.
         */
        @GET("/api/Login/AccountLogin/getVerifyCode")
        Observable<String> getVerifyCode(@Query("req") String reqStr);
    }

    interface VerifyCodeListener {
        void onSuccessGetVerifyCode();
        void onErrorGetVerifyCode(ApiResponse apiResponse);
    }

    interface VerifyCodeCallback {
        void onSuccess(String telephone);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void getVerifyCode(String telephone, ResponseListener listener);
    }
}
