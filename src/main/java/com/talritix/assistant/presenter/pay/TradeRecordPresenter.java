/*
 * Builds a paged pay-fare history query and shows the parsed TradeInfo or the error message.
 * Category and tab are fixed. Receiver, card number and open bank are optional query terms, and
 * op_type is always sent. A create_time range is added as filter only when both dates are given.
 */
package com.talritix.assistant.presenter.pay;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.trade.api.PayFareHistoryApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TradeRecordPresenter implements PayFareHistoryApi.Callback2 {

    PayFareHistoryApi.View2 view;

    PayFareHistoryApi.Listener model;

    public TradeRecordPresenter(PayFareHistoryApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    /**
     * Page number and page size are sent as strings, just as received.
     */
    @Override
    public void requestHistory(String startDate, String endDate, String receiver, String card_num, String open_bank, String op_type, String pageIndex, String pageSize) {
        JsonObject obj = new JsonObject();

        obj.addProperty("category", "TradeRecord");
        obj.addProperty("tab", "pay_fare_history");
        obj.addProperty("page_num", pageIndex);
        obj.addProperty("page_size", pageSize);

        JsonObject queryObj = new JsonObject();
        JsonObject filterObj = new JsonObject();

        // Each query term is a one-element array under a dotted key; a null or empty value leaves
        // that key out.
        if (!TextUtils.isEmpty(receiver)) {
            JsonArray a = new JsonArray();
            a.add(receiver);
            queryObj.add("tr_fare.receiver", a);
        }

        if (!TextUtils.isEmpty(card_num)) {
            JsonArray a = new JsonArray();
            a.add(card_num);
            queryObj.add("tr_fare.card_num", a);
        }

        if (!TextUtils.isEmpty(open_bank)) {
            JsonArray a = new JsonArray();
            a.add(open_bank);
            queryObj.add("tr_fare.open_bank", a);
        }

        // op_type is added on every call, even when it is null or empty.
        JsonArray a = new JsonArray();
        a.add(op_type);
        queryObj.add("op_type", a);

        obj.add("query", queryObj);

        // filter构造
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Reached only when both dates are non-empty; with dates S and E the filter becomes
            // create_time: [[">=", S], ["<=", E]].
            JsonArray ge = new JsonArray();
            ge.add(">=");
            ge.add(startDate);

            JsonArray le = new JsonArray();
            le.add("<=");
            le.add(endDate);

            JsonArray b = new JsonArray();
            b.add(ge);
            b.add(le);

            filterObj.add("create_time", b);
            // filter is attached only here, so without both dates the request has no filter key at
            // all, rather than an empty one.
            obj.add("filter", filterObj);
        }

        model.onHistoryResult(obj.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showHistoryError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // TradeInfo.objectFromData parses the raw data string into the history object the
                // view shows.
                TradeInfo tradeInfo = TradeInfo.objectFromData(response.getData());
                view.showHistory(tradeInfo);
            }
        });
    }
}
