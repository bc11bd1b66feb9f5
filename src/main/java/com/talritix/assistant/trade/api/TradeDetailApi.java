/*
 * Fetches the details of one trade by trade number and money type, with both values travelling in
 * req. View2 receives a list of PayVehicleTradeDetailInfo entries or an error text.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TradeDetailApi {

    interface Service {
        @GET("/api/Trade/Trade/getTradeDetail")
        rx.Observable<String> getTradeDetail(@Query("req") String secret);
    }

    interface View2 {
        void showTradeDetails(ArrayList<PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo> detailList);
        void showTradeDetailError(String errorText);
    }

    interface Listener {
        void onTradeDetailResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        void requestTradeDetail(String tradeNo, String moneyType);
    }
}
