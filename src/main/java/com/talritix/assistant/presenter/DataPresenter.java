/*
 * Requests a money code from a FinanceApiService model when onResult is called, registering itself
 * as the response listener. It then forwards the resulting success or failure response unchanged
 * to the view callback supplied to the constructor.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.MoneyCodeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class DataPresenter implements ResponseListener, MoneyCodeApi.MoneyCodeCallback {
    private MoneyCodeApi.MoneyCodeRequestCallback view;
    MoneyCodeApi.MoneyCodePresenter model;

    public DataPresenter(MoneyCodeApi.MoneyCodeRequestCallback view) {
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
        // The presenter itself is the listener, so the reply reaches the view through onSuccess or
        // onFailure.
        model.queryMoneyCode(this);
    }
}
