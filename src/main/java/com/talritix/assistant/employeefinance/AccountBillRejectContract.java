/*
 * Declares the bill-reject operation: Api sends the request string as req on a GET to
 * accountBillReject, and Listener gets an ApiResponse on both failure and success, so callers
 * inspect the same type either way.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountBillRejectContract {

    public interface Handler {
        void requestRejectBill(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Finance/BillOperate/accountBillReject")
        Observable<String> rejectBill(@Query("req") String req);
    }

    public interface Callback2 {
        void rejectBill(String value);
    }

    public interface Listener {
        void onRejectFailed(ApiResponse response);

        void onRejectSuccess(ApiResponse response);
    }
}
