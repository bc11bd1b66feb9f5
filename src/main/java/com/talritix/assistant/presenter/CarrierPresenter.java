/*
 * Starts a balance query through a FinanceApiService model when onResult is called. It then passes
 * the model's success or failure response unchanged to the view callback given at construction.
 * The presenter registers itself as the listener, so both kinds of response arrive through its own
 * methods.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.BalanceApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CarrierPresenter implements ResponseListener, BalanceApi.BalanceCallback {
    private BalanceApi.BalanceRequestCallback view;
    BalanceApi.BalancePresenter model;

    public CarrierPresenter(BalanceApi.BalanceRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult() {
        model.queryBalance4App(this);
    }
}
