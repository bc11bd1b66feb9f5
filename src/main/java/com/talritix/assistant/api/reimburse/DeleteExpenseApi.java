/*
 * Deletes a receipt expense with a GET that carries the request JSON as query parameter req.
 * ResultListener receives the completed JSON with a ResponseListener, Callback2 receives the error
 * or success ApiResponse, and Listener receives an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeleteExpenseApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/deleteRecExp")
        Observable<String> deleteExpense(@Query("req") String requestJson);
    }

    interface Callback2 {
        void delBalanceError(ApiResponse error);
        void delBalanceSuccess(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onDeleteExpenseResult(String completedJson, ResponseListener listener);
    }
}
