/*
 * Declares the batch stock-in contract. A success callback takes JSON, listeners report stock-in
 * success or failure with an ApiResponse, a form-encoded POST carries the JSON in field req, and a
 * handler forwards the result to a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BatchInwh {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onStockedIn(ApiResponse apiResponse);

        void onStockInFailed(ApiResponse apiResponse);

        /**
         * Empty default body, so implementers that keep no stashed orders need not override it.
         */
        default void loadStashedOrders() {
        }
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Scan/batchInwh")
        Observable<String> batchInwh(@Field("req") String req);
    }

    interface ResultHandler {
        void postBatchInwhQuery(String json, ResponseListener listener);
    }
}
