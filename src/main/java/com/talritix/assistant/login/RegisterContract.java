/*
 * Declares account registration as a form-encoded Retrofit POST carrying one serialized req field.
 * The Model takes phone, verify code, step, both passwords and a roles list. The success callback
 * returns a token, username, mobile, org_id, referrer_id and a jump list.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterContract {

    interface RegisterResultCallback {
        /**
         * The Api method accepts only req, so these values reach the server only once they are
         * serialized into that single string.
         */
        void onResult(String msg, String username, String mobile, String password, String rePassword, ArrayList<String> jumpList,
                ResponseListener callback);
    }

    interface RegisterApi {
        /**
         * Registration is a form POST, so the serialized "req", including the passwords, travels in
         * the request body.
         */
        @FormUrlEncoded
        @POST("/api/Login/AccountLogin/register")
        Observable<String> register(@Field("req") String reqStr);
    }

    interface RegisterListener {
        void onSuccessRegister(ApiResponse apiResponse);

        void onErrorRegister(ApiResponse apiResponse);
    }

    interface RegisterCallback {
        void onSuccess(String token, String username, String mobile, String org_id, String referrer_id, ArrayList<String> jumpList);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void register(String phone, String verifyCode, String step, String password, String repassword, ArrayList<String> roles, ResponseListener listener);
    }
}
