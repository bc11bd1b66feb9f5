/*
 * Relays a pay-mode request from a caller to a FinanceApiService model and hands each outcome
 * straight back to the view listener. onResult starts the request with this presenter as the
 * response listener, so onSuccess or onFailure runs afterwards with the model's response.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.PayModeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class BannerPresenter implements ResponseListener, PayModeApi.Callback2 {
    private PayModeApi.Listener view;
    PayModeApi.Model model;

    public BannerPresenter(PayModeApi.Listener view) {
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
        model.getPayMode(this);
    }
}
