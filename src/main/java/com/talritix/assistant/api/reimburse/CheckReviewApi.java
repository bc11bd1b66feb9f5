/*
 * Submits a receipt-expense review. Listener reports only an id, and ResultListener receives the
 * request body with a ResponseListener. Service sends that body as query parameter req, and View
 * is told of error or success through an ApiResponse.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckReviewApi {

    interface Service {
        @GET("/api/Finance/ReceiptExpense/checkReview")
        Observable<String> fetchCheckReview(@Query("req") String requestJson);
    }

    interface View {
        void acceptBalanceError(ApiResponse error);
        void acceptBalanceSuccess(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String id);
    }

    interface ResultListener {
        void onCheckReviewResult(String body, ResponseListener listener);
    }
}
