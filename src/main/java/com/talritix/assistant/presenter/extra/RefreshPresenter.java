package com.talritix.assistant.presenter.extra;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.batch.WhQrCodeApi;
import com.talritix.assistant.api.impl.ApiRequestSender;

/**
 * Starts a request with no parameters and passes the raw response to the view; failures go to
 * onWhQrCodeFailed.
 */
public class RefreshPresenter implements WhQrCodeApi.Callback, ResponseListener {

    private WhQrCodeApi.Listener view;
    private WhQrCodeApi.ResultListener model;

    public RefreshPresenter(WhQrCodeApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestSender();
    }

    @Override
    public void onDone() {
        model.onResult(this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onWhQrCodeFailed(response);
    }
}
