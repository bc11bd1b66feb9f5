/*
 * Declares the receipt operation contract. A success callback takes JSON, error and warning
 * listeners receive an ApiResponse, a form-encoded POST carries the JSON in field req, and a
 * handler forwards the result to a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReceiptOp {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onError(ApiResponse apiResponse);

        void onWarning(ApiResponse apiResponse);
    }

    interface Api {
        /**
         * The whole operation payload goes as one form field named req.
         */
        @FormUrlEncoded
        @POST("/api/Order/Receipt/receiptOp")
        Observable<String> receiptOp(@Field("req") String req);
    }

    interface ResultHandler {
        void postOrderQuery(String json, ResponseListener listener);
    }
}
