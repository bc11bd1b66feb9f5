/*
 * Rejects a receipt-expense check. An id and remark are reported through Listener and handed to
 * ResultListener along with a ResponseListener. Service sends the request JSON as query parameter
 * req, and View gets an ApiResponse on error or success.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckRejectApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/checkReject")
        Observable<String> fetchCheckReject(@Query("req") String requestJson);
    }

    interface View {
        void refurseBalanceError(ApiResponse error);
        void refurseBalanceSuccess(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String id, String remark);
    }

    interface ResultListener {
        void onCheckRejectResult(String id, String remark, ResponseListener listener);
    }
}
