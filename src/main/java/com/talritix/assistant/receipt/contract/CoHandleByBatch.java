/*
 * Declares the contract for handling collection by batch. A success callback takes JSON, a
 * listener reports an error ApiResponse or a plain failure message, a form-encoded POST carries
 * the JSON in field req, and a handler passes the outcome to a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CoHandleByBatch {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onError(ApiResponse apiResponse);

        void onFailure(String message);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandleByBatch")
        Observable<String> coHandleByBatch(@Field("req") String req);
    }

    interface ResultHandler {
        void handleCoHandleByBatch(String json, ResponseListener listener);
    }
}
