/*
 * Declares the password change check. The serialized req string is form-encoded into the body of a
 * Retrofit POST, the raw response returns as an RxJava Observable, and the listener reports
 * failure and error separately, each with an ApiResponse.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ModifyPwdCheckContract {

    interface ModifyPwdCheckResultCallback {
        void onResult(String reqStr, ResponseListener callback);
    }

    interface ModifyPwdCheckApi {
        /**
         * Sending req as a form field keeps it out of the URL query string.
         */
        @FormUrlEncoded
        @POST("/api/Login/Login/modifyPwdCheck")
        Observable<String> modifyPwdCheck(@Field("req") String reqStr);
    }

    interface ModifyPwdCheckListener {
        void onFailure(ApiResponse apiResponse);
        void onError(ApiResponse apiResponse);
    }

    interface ModifyPwdCheckCallback {
        void onSuccess(String msg);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void modifyPwdCheck(String json, ResponseListener listener);
    }
}
