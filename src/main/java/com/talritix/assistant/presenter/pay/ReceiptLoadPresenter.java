/*
 * Sends a driver receiver code to the model and passes the raw ApiResponse to the view, as a
 * detail on success or as an error on failure. A new listener is made for each call, and nothing
 * is parsed here.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.trade.api.DriverReceiverApi;

public class ReceiptLoadPresenter implements DriverReceiverApi.Callback2{
    private DriverReceiverApi.View2 view;
    private DriverReceiverApi.Listener model;

    public ReceiptLoadPresenter(DriverReceiverApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void handleReceiver(String code) {
        model.onReceiverResult(code, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showReceiverError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showReceiverDetail(response);
            }
        });
    }
}
