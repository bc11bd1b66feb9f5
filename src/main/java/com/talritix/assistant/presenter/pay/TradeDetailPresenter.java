/*
 * Fetches trade detail entries by record id, pay id or both, and shows the parsed list or the
 * error message.
 */
package com.talritix.assistant.presenter.pay;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;
import com.talritix.assistant.trade.api.TradeDetailApi;

public class TradeDetailPresenter implements TradeDetailApi.Callback2 {

    TradeDetailApi.View2 view;

    TradeDetailApi.Listener model;

    public TradeDetailPresenter(TradeDetailApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    /**
     * Each id is added only when it is non-empty, and with both empty the body is an empty JSON
     * object. For example, record id R with an empty pay id sends only record_id.
     */
    @Override
    public void requestTradeDetail(String record_id, String pay_id) {
        JsonBuilder builder = new JsonBuilder();
        if (!TextUtils.isEmpty(record_id)) {
            builder.put("record_id", record_id);
        }

        if (!TextUtils.isEmpty(pay_id)) {
            builder.put("pay_id", pay_id);
        }

        model.onTradeDetailResult(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showTradeDetailError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // PayVehicleTradeDetailListInfo.dataToObject turns the data string into a list of
                // its nested detail entries.
                java.util.ArrayList<PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo> info = PayVehicleTradeDetailListInfo.dataToObject(response.getData());
                view.showTradeDetails(info);
            }
        });
    }
}
