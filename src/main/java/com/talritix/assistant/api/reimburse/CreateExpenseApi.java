/*
 * Creates a receipt expense. ResultListener takes the completed JSON with a ResponseListener, and
 * Service posts that JSON as form field req. Callback keeps server errors apart from network
 * errors, and Listener reports an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreateExpenseApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Finance/ReceiptExpense/createRecExp")
        Observable<String> submitCreate(@Field("req") String requestJson);
    }

    interface Callback {
        void onCreateExpenseServerError(ApiResponse error);
        void onCreateExpenseNetworkError(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onCreateExpenseResult(String completedJson, ResponseListener listener);
    }
}
