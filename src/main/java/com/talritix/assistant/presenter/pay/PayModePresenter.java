/*
 * Fetches the pay modes available for a given pay type and shows either the parsed PayModeListInfo
 * or the error message. The pay type string goes to the model as is and is not wrapped in JSON
 * here.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.pay.PayModeListInfo;
import com.talritix.assistant.trade.api.PayModeListApi;

import assistant.common.utility.gson.GsonUtil;

public class PayModePresenter implements PayModeListApi.Callback2 {

    PayModeListApi.View2 view;

    PayModeListApi.Listener model;

    public PayModePresenter(PayModeListApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void requestPayModes(String payType) {
        model.onPayModeResult(payType, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showPayModeError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The full data payload maps onto PayModeListInfo through the shared Gson
                // instance.
                PayModeListInfo info = GsonUtil.getGson().fromJson(response.getData(), PayModeListInfo.class);
                view.showPayModes(info);
            }
        });
    }
}
