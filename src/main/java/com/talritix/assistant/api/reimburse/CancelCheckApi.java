/*
 * Cancels a check on a receipt expense. Listener and ResultListener pass an id and a remark, and
 * Service GETs with the request JSON as query parameter req. Callback2 receives the result as an
 * ApiResponse, on error or on success.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CancelCheckApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/cancelCheckRecExp")
        Observable<String> cancelCheck(@Query("req") String requestJson);
    }

    interface Callback2 {
        void cancelBalanceError(ApiResponse error);
        void cancelBalanceSuccess(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String id, String remark);
    }

    interface ResultListener {
        void onResult(String id, String remark, ResponseListener listener);
    }
}
