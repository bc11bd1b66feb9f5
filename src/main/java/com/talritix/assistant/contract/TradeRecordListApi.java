/*
 * Contracts for the virtual-account trade record list: Model takes one req string, Api sends req
 * and tpl as query values of one GET, Listener gets the ApiResponse either way, and Callback2
 * gathers search, filter and paging inputs.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 虚拟账户：交易记录列表
 */

public interface TradeRecordListApi {

    public interface Model {
        void getTradeRecordList(String req, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/tradeRecordList")
        rx.Observable<String> request(@Query("req") String req, @Query("tpl") String tpl);
    }

    public interface Listener {
        void onSuccess(ApiResponse res);
        void onFailure(ApiResponse res);
    }

    public interface Callback2 {
        /**
         * Unlike the settlement record list, there is no sortFields list here; sort is still a
         * single string.
         */
        void onResult(String uid, String filters, String search, String sort, ArrayList<String> searchFields, ArrayList<String> filterFields, ArrayList<String> filterTitles, int currPage, int pageSize);
    }
}
