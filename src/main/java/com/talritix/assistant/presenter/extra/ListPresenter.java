/*
 * Passes a request string from onData to ApiRequestSender.requestDriverBatchList and hands the
 * result back, unchanged, to the view. The presenter registers itself as the ResponseListener, so
 * success and failure each land in the method of the same name and are forwarded one to one.
 */
package com.talritix.assistant.presenter.extra;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.batch.DriverBatchApi;
import com.talritix.assistant.api.impl.ApiRequestSender;

public class ListPresenter implements DriverBatchApi.Callback, ResponseListener {

    private DriverBatchApi.Listener view;
    private DriverBatchApi.ResultListener model;

    public ListPresenter(DriverBatchApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestSender();
    }

    @Override
    public void onData(String string) {
        model.requestDriverBatchList(string, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }
}
