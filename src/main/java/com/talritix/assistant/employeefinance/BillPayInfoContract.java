/*
 * Declares the pay-info fetch: Api sends the req string on a GET to getBillPayInfo, Handler
 * accepts that string with a ResponseListener, and Listener receives an ApiResponse on failure or
 * success.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BillPayInfoContract {

    public interface Handler {
        void requestBillPayInfo(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * The request runs only once the returned Observable is subscribed.
         */
        @GET("/api/Finance/EmployeeAccount/getBillPayInfo")
        Observable<String> fetchPayInfo(@Query("req") String req);
    }

    public interface Callback {
        void onError(String value);
    }

    public interface Listener {
        void onBillPayInfoFailed(ApiResponse response);

        void onBillPayInfoSucceed(ApiResponse response);
    }
}
