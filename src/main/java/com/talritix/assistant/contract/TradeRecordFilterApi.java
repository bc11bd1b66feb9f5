/*
 * Groups a filtered search on the same trade-record path as TradeRecordApi, again with req and
 * tpl. The presenter adds month, type, a key list, an int start and an actionId. The result
 * callback returns the keys, a totalIn string, a child position and the actionId, so a handler can
 * tie a result to the action that asked for it.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface TradeRecordFilterApi {

    interface TradeRecordFilterService {

        @GET("/api/Table/Search/tradeRecordList")
        rx.Observable<String> queryTradeRecordList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface TradeRecordFilterRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface TradeRecordFilterPresenter {

        void queryTradeRecordList(String accountId, String year, String month, String type, ArrayList<String> list, String uid, int start, int actionId, ResponseListener listener);
    }

    interface TradeRecordFilterCallback {

        void onResult(String account, String param, String year, String monthList, ArrayList<String> keysList, String totalIn, int childPosition, int actionId);
    }
}
