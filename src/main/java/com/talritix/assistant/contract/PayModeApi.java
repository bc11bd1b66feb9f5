/*
 * Contracts for fetching the virtual account's payment modes: Model.getPayMode and
 * Callback2.onResult take no input, Api exposes a GET with one req query value, and both Listener
 * callbacks get the ApiResponse.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 虚拟账户：获取支付方式
 */

public interface PayModeApi {

    public interface Model {
        void getPayMode(ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Trade/Recharge/getPayMode")
        rx.Observable<String> request(@Query("req") String req);
    }

    public interface Listener {
        void onSuccess(ApiResponse res);
        void onFailure(ApiResponse res);
    }

    public interface Callback2 {
        void onResult();
    }
}
