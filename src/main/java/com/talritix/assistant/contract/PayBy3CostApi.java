/*
 * Groups the payBy3Cost call, a GET that sends req in the query string. The presenter takes seven
 * separate strings plus the listener. The result callback returns the response data with six of
 * those strings, all except uid.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayBy3CostApi {

    interface PayBy3CostService {

        @GET("/api/Trade/OnlinePay/payBy3Cost")
        rx.Observable<String> payBy3Cost(@Query("req") String req);
    }

    interface PayBy3CostRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface PayBy3CostPresenter {

        void payBy3Cost(String reason, String source, String money, String type, String alipayId, String wxId, String uid, ResponseListener listener);
    }

    interface PayBy3CostCallback {

        void onResult(String data, String reason, String source, String money, String type, String alipayId, String wxId);
    }
}
