/*
 * Modifies a receipt expense. ResultListener takes the completed JSON with a ResponseListener, and
 * Service posts the JSON as form field req. Callback keeps server errors apart from network
 * errors, and Listener gets an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ModifyExpenseApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Finance/ReceiptExpense/modifyRecExp")
        Observable<String> submitModify(@Field("req") String requestJson);
    }

    interface Callback {
        void onModifyExpenseServerError(ApiResponse error);
        void onModifyExpenseNetworkError(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onModifyExpenseResult(String completedJson, ResponseListener listener);
    }
}
