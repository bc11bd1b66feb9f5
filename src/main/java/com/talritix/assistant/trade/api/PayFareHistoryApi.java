/*
 * Searches the fare payment history by branch, fare type, time range, bill id, trade number,
 * status and organisation. View2 receives a TradeInfo or an error text, and all the criteria
 * travel in the single req parameter.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.account.TradeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayFareHistoryApi {

    interface Service {
        @GET("/api/Table/Search/payFareHistory")
        rx.Observable<String> getPayFareHistory(@Query("req") String secret);
    }

    interface View2 {
        void showHistory(TradeInfo tradeInfo);
        void showHistoryError(String errorText);
    }

    interface Listener {
        void onHistoryResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        void requestHistory(String vehicleBranchId, String vehicleFareType, String startTime, String endTime, String billId, String tradeNo, String tradeStatus, String tradeOrganization);
    }
}
