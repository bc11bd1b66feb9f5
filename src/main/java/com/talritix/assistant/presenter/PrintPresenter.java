/*
 * Looks up one trade's detail by order number through a FinanceApiService model. The view is a
 * plain ResponseListener, and this presenter, registered as the model's listener, hands it each
 * success or failure response exactly as received.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeDetailApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class PrintPresenter implements ResponseListener, TradeDetailApi.Presenter {
    private ResponseListener view;
    TradeDetailApi.Model model;

    public PrintPresenter(ResponseListener view) {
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
    public void onResult(String orderNum) {
        model.getTradeDetail(orderNum, this);
    }
}
