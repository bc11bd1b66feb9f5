/*
 * Loads one setting by sending a fixed body that names its key, and hands the whole ApiResponse to
 * the view on both success and failure. The presenter is its own listener. onResult takes no
 * input, so every call sends the same request.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettingApi.SettingCallback;
import com.talritix.assistant.api.order.SettingApi.SettingFailureListener;
import com.talritix.assistant.api.order.SettingApi.SettingResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Loads the user's own create-order defaults (setting key "psn_setting"). */
public class PersonInfoPresenter implements SettingCallback, ResponseListener {

    private final SettingResponseHandler model;
    private final SettingFailureListener view;

    public PersonInfoPresenter(SettingFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult() {
        model.requestSetting("{\"setting_key\":\"psn_setting\"}", this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSettingLoaded(response);
    }
}
