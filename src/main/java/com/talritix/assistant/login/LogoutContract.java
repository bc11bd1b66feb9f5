/*
 * Declares logout as a parameterless Retrofit GET that returns the raw body as an RxJava
 * Observable. The listener separates onEmpty from onLogoutFailed, and only onLogoutFailed carries
 * an ApiResponse.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;

import rx.Observable;

public interface LogoutContract {

    interface LogoutResultCallback {
        void onResult(ResponseListener callback);
    }

    interface LogoutApi {
        @GET("/api/Login/Login/logout")
        Observable<String> logout();
    }

    interface LogoutListener {
        void onEmpty();
        void onLogoutFailed(ApiResponse apiResponse);
    }

    interface LogoutCallback {
        void onSuccess();
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void logout(ResponseListener listener);
    }
}
