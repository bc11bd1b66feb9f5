/*
 * Loads the list of pay types with no arguments and shows it as a list of strings, or shows the
 * error message on failure.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.PayTypeListInfo;
import com.talritix.assistant.trade.api.PayTypeListApi;

public class PayTypePresenter implements PayTypeListApi.Action {

    PayTypeListApi.View2 view;

    PayTypeListApi.Listener model;

    public PayTypePresenter(PayTypeListApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void execute() {
        model.onPayTypeResult(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Failure calls showPayType with the error text, a different view method from the
                // showPayTypes used for the list.
                view.showPayType(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // PayTypeListInfo.dataToObject turns the raw data string into the string list the
                // view expects.
                java.util.ArrayList<String> info = PayTypeListInfo.dataToObject(response.getData());
                view.showPayTypes(info);
            }
        });
    }
}
