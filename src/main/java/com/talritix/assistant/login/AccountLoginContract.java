package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountLoginContract {

    interface AccountLoginResultCallback {
        /**
         * Takes the account and password as separate values. They are turned into a request string
         * before the API call.
         */
        void onResult(String account, String pwd, ResponseListener callback);
    }

    interface AccountLoginApi {
        /**
         * The "req" value, which includes the password, is sent as a form field in the POST body.
         */
        @FormUrlEncoded
        @POST("/api/Login/AccountLogin/login")
        Observable<String> accountLogin(@Field("req") String reqStr);
    }

    interface AccountLoginListener {
        void onSuccessLoginTelephone(ApiResponse apiResponse);
        void onErrorLoginTelephone(ApiResponse apiResponse);
    }

    /**
     * Success reports the username and mobile, not a token.
     */
    interface AccountLoginCallback {
        void onSuccess(String username, String mobile);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void accountLogin(String json, ResponseListener listener);
    }
}
