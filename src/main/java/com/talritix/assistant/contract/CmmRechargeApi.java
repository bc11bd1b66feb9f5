/*
 * Contracts for creating a virtual-account recharge order: Model.cmmRecharge takes uid, orderId,
 * backUrl and ep, Callback2.onResult takes uid, orderId, paySrc and payLoad, Api exposes one GET
 * req query value, and Listener receives the ApiResponse either way.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 虚拟账户：创建充值订单
 */

public interface CmmRechargeApi {

    public interface Model {
        void cmmRecharge(String uid, String orderId, String backUrl, String ep, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Trade/Recharge/cmmRechargeApp")
        rx.Observable<String> request(@Query("req") String req);
    }

    public interface Listener {
        void onRechargeSuccess(ApiResponse res);
        void onRechargeFailure(ApiResponse res);
    }

    public interface Callback2 {
        void onResult(String uid, String orderId, String paySrc, String payLoad);
    }
}
