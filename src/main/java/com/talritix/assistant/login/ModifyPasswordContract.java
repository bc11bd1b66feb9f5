/*
 * Groups two password requests, modifyPwd and modifyPassword, each a form-encoded Retrofit POST to
 * its own path with a serialized req string in the body. Model and the result callback each expose
 * matching check and modify entry points, and the callbacks split success and failure messages.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ModifyPasswordContract {

    interface ModifyPasswordResultCallback {
        void onModifyResult(String reqStr, ResponseListener callback);
        void onCheckResult(String reqStr, ResponseListener callback);
    }

    interface ModifyPasswordApi {
        @FormUrlEncoded
        @POST("/api/Login/Login/modifyPwd")
        Observable<String> modifyPwd(@Field("req") String reqStr);

        @FormUrlEncoded
        @POST("/api/Login/AccountLogin/modifyPassword")
        Observable<String> modifyPassword(@Field("req") String reqStr);
    }

    interface ModifyPasswordListener {
        void onModifyPasswordSuccess();
        void onModifyPasswordError(ApiResponse apiResponse);
    }

    interface ModifyPasswordCallback {
        void onSuccess(String msg);
        void onFailure(String errMsg);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void onCheckResult(String json, ResponseListener listener);
        void onModifyResult(String json, ResponseListener listener);
    }
}
