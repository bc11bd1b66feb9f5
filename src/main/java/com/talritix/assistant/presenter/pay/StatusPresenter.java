package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.trade.api.TruckListApi;

/**
 * Presenter that is its own response listener for the truck list search; the caller's JSON query goes as req.
 */
public class StatusPresenter implements TruckListApi.Callback2, ResponseListener {

    private TruckListApi.View2 view;
    TruckListApi.Listener model;

    public StatusPresenter(TruckListApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void requestTruckList(String json) {
        // json is passed as is; the reply comes back to this instance's callbacks.
        model.onTruckListResult(json, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showTruckList(response);

    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showTruckListError(response);
    }
}
