/*
 * Groups the common withdrawal fee calculation, a GET with req in the query string. On success the
 * request callback receives two strings, on failure one, and the result callback receives the raw
 * response.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WithdrawFeeApi {

    interface WithdrawFeeService {

        @GET("/api/Trade/Withdraw/cmmCalculFee")
        rx.Observable<String> queryWithdrawFee(@Query("req") String req);
    }

    interface WithdrawFeeRequestCallback {

        /**
         * On success the fee description and the pay-date description are handed over as
         * separate strings.
         */
        void onSuccess(String feeDesc, String payDateDesc);

        /**
         * Failure receives a single String rather than an ApiResponse.
         */
        void onFailure(String failure);
    }

    interface WithdrawFeePresenter {

        void queryWithdrawFee(String req, ResponseListener listener);
    }

    interface WithdrawFeeCallback {

        void onResult(String response);
    }
}
