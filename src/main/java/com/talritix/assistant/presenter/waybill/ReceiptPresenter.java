/*
 * Saves a setting for one tab through OrderRequestService and passes the reply to the view
 * unparsed. Calling onError(tab) starts the request with this presenter registered as the
 * listener. The view hears back only through the two response callbacks below.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.BasicSettingApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReceiptPresenter implements BasicSettingApi.BasicSettingCallback, ResponseListener {

    private BasicSettingApi.BasicSettingListener view;
    private BasicSettingApi.BasicSettingResponder model;
    public ReceiptPresenter(BasicSettingApi.BasicSettingListener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Failure goes to onNetworkError and success to the view's onSettingSaved.
        view.onNetworkError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSettingSaved(response);
    }

    /**
     * The tab string is passed through unchanged, with no check here for null or empty values.
     */
    @Override
    public void onError(String tab) {
        model.requestSetSetting(tab, this);
    }
}
