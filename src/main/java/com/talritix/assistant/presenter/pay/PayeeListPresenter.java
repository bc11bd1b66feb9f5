/*
 * Searches payees by an optional receiver string and shows the matching PayeeInfo list or the
 * error message.
 */
package com.talritix.assistant.presenter.pay;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;
import com.talritix.assistant.trade.api.ReceiverListApi;
import com.google.gson.JsonObject;

public class PayeeListPresenter implements ReceiverListApi.Callback2 {

    ReceiverListApi.View2 view;

    ReceiverListApi.Listener model;

    public PayeeListPresenter(ReceiverListApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    /**
     * A null or empty receiver sends "{}" with no query key; otherwise the text goes under query
     * as given.
     */
    @Override
    public void requestReceiverList(String receiver) {

        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(receiver)) {
            jsonObject.addProperty("query", receiver);
        }

        model.onReceiverListResult(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showReceiverListError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // PayeeInfoList.dataToObject converts the raw data string into a list of its
                // nested PayeeInfo entries.
                java.util.ArrayList<PayeeInfoList.PayeeInfo> info = PayeeInfoList.dataToObject(response.getData());
                view.showReceiverList(info);
            }
        });
    }
}
