/*
 * Follows the jump-account pattern for the jumpSelf endpoint. A serialized req string travels as a
 * GET query parameter, the unparsed body arrives through an RxJava Observable, and success yields
 * a token, jump ID and jump type.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface JumpSelfContract {

    interface JumpSelfResultCallback {
        void onResult(String reqStr, ResponseListener callback);
    }

    interface JumpSelfApi {
        @GET("/api/Login/Login/jumpSelf")
        Observable<String> jumpSelf(@Query("req") String reqStr);
    }

    interface JumpSelfListener {
        void onJumpBackFinish();

        void onSwitchFailure(String msg);
    }

    interface JumpSelfCallback {
        void onSuccess(String token, String jumpId, String jumpType);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void jumpSelf(String json, ResponseListener listener);
    }
}
