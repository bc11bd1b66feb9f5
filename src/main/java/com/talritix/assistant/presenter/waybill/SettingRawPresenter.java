/*
 * Requests a settings payload using a caller-built JSON string and returns the raw ApiResponse to
 * the view. The presenter listens for its own request: failures reach the view's onCancelled, and
 * successes reach its onSettingsLoaded.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettingRawApi.SettingRawCallback;
import com.talritix.assistant.api.order.SettingRawApi.SettingRawFailureListener;
import com.talritix.assistant.api.order.SettingRawApi.SettingRawResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class SettingRawPresenter implements SettingRawCallback, ResponseListener {

    private SettingRawResponseHandler model;
    private SettingRawFailureListener view;

    public SettingRawPresenter(SettingRawFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String gloJson) {
        model.requestRawSetting(gloJson, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failed request is reported to the view through onCancelled, together with the full
        // response.
        view.onCancelled(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSettingsLoaded(response);
    }
}
