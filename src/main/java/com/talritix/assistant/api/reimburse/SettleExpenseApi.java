/*
 * Settles a receipt expense with a GET that carries the request JSON as query parameter req.
 * ResultListener takes the completed JSON with a ResponseListener, View separates server errors
 * from network errors, and Listener gets an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleExpenseApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/settleRecExp")
        Observable<String> fetchSettleExpense(@Query("req") String requestJson);
    }

    interface View {
        void onServerError(ApiResponse error);
        void onNetworkError(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onSettleExpenseResult(String completedJson, ResponseListener listener);
    }
}
