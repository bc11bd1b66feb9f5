/*
 * Declares the app update check. Model and the result callback take only a ResponseListener, while
 * the Retrofit GET sends a req string as its query parameter and emits the unparsed body through
 * an RxJava Observable.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckAppUpdateContract {

    interface CheckAppUpdateResultCallback {
        void onResult(ResponseListener callback);
    }

    interface CheckAppUpdateApi {
        /**
         * The leading slash makes Retrofit resolve this path against the host root of the base
         * URL.
         */
        @GET("/api/Client/Login/checkAppUpdate")
        Observable<String> checkAppUpdate(@Query("req") String reqStr);
    }

    interface CheckAppUpdateListener {
        void onError(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

    interface CheckAppUpdateCallback {
        void onSuccess();
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void checkAppUpdate(ResponseListener listener);
    }
}
