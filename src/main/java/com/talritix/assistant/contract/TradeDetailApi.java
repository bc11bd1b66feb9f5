/*
 * Contracts for trade details: Model.getTradeDetail takes a uid, Presenter.onResult takes a msg,
 * Api exposes one GET req query value, and Callback gets the ApiResponse on success or failure.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 交易详情
 */

public interface TradeDetailApi {

    public interface Model {
        void getTradeDetail(String uid, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Trade/Trade/tradeDetail")
        rx.Observable<String> request(@Query("req") String req);
    }

    /**
     * Plays the listener role here, receiving the ApiResponse on both outcomes.
     */
    public interface Callback {
        void onSuccess(ApiResponse res);
        void onFailure(ApiResponse res);
    }

    public interface Presenter {
        void onResult(String msg);
    }
}
