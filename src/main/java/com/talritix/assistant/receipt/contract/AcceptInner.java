/*
 * Declares the accept-inner contract. A success callback takes the request JSON, and error and
 * warning listeners both receive an ApiResponse. A Retrofit GET sends that JSON as the req query
 * parameter, and a handler routes the result to a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AcceptInner {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onError(ApiResponse apiResponse);

        void onWarning(ApiResponse apiResponse);
    }

    interface Api {
        @GET("/api/Order/Trans/acceptInner")
        Observable<String> acceptInner(@Query("req") String req);
    }

    interface ResultHandler {
        void handleAcceptInner(String json, ResponseListener listener);
    }
}
