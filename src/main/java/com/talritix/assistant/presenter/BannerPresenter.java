package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.PayModeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Presenter for the PayModeApi request; both outcomes reach the view as the raw ApiResponse.
 */
public class BannerPresenter implements ResponseListener, PayModeApi.Presenter {
    private PayModeApi.Callback view;
    PayModeApi.Model model;

    public BannerPresenter(PayModeApi.Callback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onPayModeFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onPayModeSuccess(response);
    }

    @Override
    public void onResult() {
        // Takes no arguments; this object is the listener for the reply.
        model.getPayMode(this);
    }
}
