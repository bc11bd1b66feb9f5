/*
 * Requests truck info by id and passes the raw ApiResponse, success or failure, straight to the
 * view without parsing. The presenter itself is the listener handed to the model, so every reply
 * goes through its own onSuccess and onFailure.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.trade.api.TruckInfoApi;

public class ContractPresenter implements TruckInfoApi.Callback2, ResponseListener{
    private TruckInfoApi.View2 view;
    TruckInfoApi.Listener model;

    public ContractPresenter(TruckInfoApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void requestTruckInfo(String truckId) {
        model.onTruckInfoResult(truckId, this);
    }


    @Override
    public void onFailure(ApiResponse response) {
        view.showTruckError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showTruckInfo(response);
    }
}
