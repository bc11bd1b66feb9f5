/*
 * Forwards a caller-built JSON string to the model unchanged and relays the raw ApiResponse to the
 * view on both paths. No parsing or request building happens here, so the caller owns the whole
 * request body.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.trade.api.OpTruckApi;

/**
 * Presenter that is its own response listener for truck add, update and delete requests.
 */
public class FeePresenter implements OpTruckApi.Callback2, ResponseListener{
    private OpTruckApi.View2 view;
    OpTruckApi.Listener model;

    public FeePresenter(OpTruckApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showOpTruckError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showOpTruck(response);
    }


    @Override
    public void requestOpTruck(String json) {
        model.onOpTruckResult(json, this);
    }
}
