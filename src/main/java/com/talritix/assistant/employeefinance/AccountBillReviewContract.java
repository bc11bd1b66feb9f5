/*
 * Declares the bill-review operation: Api sends req on a GET to accountBillReview, Callback2
 * passes one string to reviewBill, and Listener receives an ApiResponse for the failed or the
 * successful outcome.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountBillReviewContract {

    public interface Handler {
        void requestReviewBill(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Finance/BillOperate/accountBillReview")
        Observable<String> reviewBill(@Query("req") String req);
    }

    public interface Callback2 {
        void reviewBill(String value);
    }

    public interface Listener {
        void onReviewFailed(ApiResponse response);

        void onReviewSuccess(ApiResponse response);
    }
}
