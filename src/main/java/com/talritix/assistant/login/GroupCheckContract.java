/*
 * Declares the app group check, a Retrofit POST with no parameters whose raw string response is
 * emitted by an RxJava Observable. Model and the result callback pass only a ResponseListener.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.POST;

import rx.Observable;

public interface GroupCheckContract {

    interface GroupCheckResultCallback {
        void onResult(ResponseListener callback);
    }

    interface GroupCheckApi {
        /**
         * This POST has neither a body nor fields, so Retrofit sends it with an empty request
         * body.
         */
        @POST("/api/Login/Account/checkAppGroup4Wh")
        Observable<String> checkAppGroup();
    }

    interface GroupCheckListener {

        void onError(ApiResponse apiResponse);

        void onFailure(ApiResponse apiResponse);
    }

    interface GroupCheckCallback {
        void onSuccess();
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void checkAppGroup(ResponseListener listener);
    }
}
