/*
 * Contracts for the virtual account's offline bank transfer recharge info: Model takes a req
 * string, Api carries a req value in a GET query, Listener receives a RechargeInfo or an error
 * message, and Callback2 takes one msg string.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.account.RechargeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 虚拟账户：线下转帐充值信息
 */

public interface VirBankRechargeApi {

    public interface Model {
        void getRechargeInfo(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Trade/Recharge/virBankAccRechargeInfo")
        rx.Observable<String> request(@Query("req") String req);
    }

    public interface Listener {
        void onSuccess(RechargeInfo info);
        void onError(String msg);
    }

    public interface Callback2 {
        void onResult(String msg);
    }
}
