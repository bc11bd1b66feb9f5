/*
 * Sends the string given to onData through ApiRequestSender.requestTaskLocation, with this
 * presenter as the listener. Whichever outcome comes back is relayed to the view's onSuccess or
 * onFailure without the response being read or changed.
 */
package com.talritix.assistant.presenter.extra;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.batch.TaskLocationApi;
import com.talritix.assistant.api.impl.ApiRequestSender;

public class SavePresenter implements TaskLocationApi.Callback, ResponseListener {

    private TaskLocationApi.Listener view;
    private TaskLocationApi.ResultListener model;

    /**
     * The model is created here rather than passed in, so each presenter sends through its own
     * ApiRequestSender.
     */
    public SavePresenter(TaskLocationApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestSender();
    }

    @Override
    public void onData(String string) {
        model.requestTaskLocation(string, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }
}
