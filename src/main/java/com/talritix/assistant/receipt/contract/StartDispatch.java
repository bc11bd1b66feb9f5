/*
 * Declares the start-dispatch contract. A success callback takes JSON, a form-encoded POST carries
 * it in field req, and a handler reports through a ResponseListener. Error and warning listeners
 * each receive an ApiResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StartDispatch {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onError(ApiResponse apiResponse);

        void onWarning(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("api/Truck/Delivery/startDispatch")
        Observable<String> startDispatch(@Field("req") String req);
    }

    interface ResultHandler {
        void handleDispatch(String json, ResponseListener listener);
    }
}
