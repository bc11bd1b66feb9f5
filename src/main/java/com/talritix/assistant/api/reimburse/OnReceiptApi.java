/*
 * Calls the onReceiptExpense endpoint with two query parameters, req and raw, which appear as the
 * same pair of strings in Listener.onSuccess and ResultListener.onReceiptResult. Callback2
 * receives an ApiResponse on error or on success.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OnReceiptApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/onReceiptExpense")
        Observable<String> fetchOnReceipt(@Query("req") String req, @Query("raw") String raw);
    }

    interface Callback2 {
        void onRequestError(ApiResponse error);
        void onRequestSuccess(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String req, String raw);
    }

    interface ResultListener {
        void onReceiptResult(String req, String raw, ResponseListener listener);
    }
}
