/*
 * Groups the trade-record list search, a GET with req and tpl in the query string, on the same
 * path that TradeRecordFilterApi uses. The presenter takes account, year, keyword and uid strings.
 * The result callback receives account, param, year and a monthList string.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 交易记录
 */
public interface TradeRecordApi {

    interface TradeRecordService {

        @GET("/api/Table/Search/tradeRecordList")
        rx.Observable<String> queryTradeRecordList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface TradeRecordRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface TradeRecordPresenter {

        void queryTradeRecordList(String accountId, String year, String keyword, String uid, ResponseListener listener);
    }

    interface TradeRecordCallback {

        void onResult(String account, String param, String year, String monthList);
    }
}
