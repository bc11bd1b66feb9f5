/*
 * Declares the bill-settle operation, which, unlike the GET contracts, posts its request string as
 * a form field; Listener receives an ApiResponse whether settling fails or succeeds.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountBillSettleContract {

    public interface Handler {
        void requestSettleBill(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * With FormUrlEncoded, req travels form-encoded in the body, not in the URL.
         */
        @FormUrlEncoded
        @POST("/api/Finance/BillOperate/accountBillSettle")
        Observable<String> settleBill(@Field("req") String req);
    }

    public interface Callback {
        void onError(String value);
    }

    public interface Listener {
        void onSettleBillFailed(ApiResponse response);

        void onSettleBillSucceed(ApiResponse response);
    }
}
