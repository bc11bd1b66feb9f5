/*
 * Declares the receipt scan contract. A success callback takes JSON plus an integer backOp, and
 * warning and error listeners receive an ApiResponse. A form-encoded POST carries the JSON in
 * field req, and a handler takes the JSON, the same backOp and a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReceiptScan {

    interface Callback2 {
        void onSuccess(String json, int backOp);
    }

    interface Listener {
        void onWarning(ApiResponse apiResponse);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/receiptScan")
        Observable<String> receiptScan(@Field("req") String req);
    }

    interface ResultHandler {
        /**
         * backOp is passed through beside the JSON, so the value given to onSuccess can reach the
         * handler unchanged.
         */
        void postLoadDetailPage(String json, int backOp, ResponseListener listener);
    }
}
