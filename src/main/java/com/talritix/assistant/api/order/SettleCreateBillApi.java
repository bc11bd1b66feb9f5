/*
 * Declares the bill creation call with one req query. Both listener outcomes, created and network
 * error, receive the whole ApiResponse, while the callback's error carries only a message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleCreateBillApi {
    interface SettleCreateBillService {
        @GET("/api/Finance/Settle/createBill")
        Observable<String> createBill(@Query("req") String req);
    }


    interface SettleCreateBillListener {

        void onBillCreated(ApiResponse apiResponse);

        void onNetworkError(ApiResponse apiResponse);
    }

    interface SettleCreateBillCallback {

        void onError(String message);

    }

    interface SettleCreateBillResponder {

        void requestSettleCreateBill(String req, ResponseListener responseListener);
    }
}
