/*
 * Requests abnormal-order data by passing a caller-built JSON string to getAbnormalOrder, then
 * routes the full ApiResponse to the view: showResponseError on failure, showAbnormalOrder on
 * success.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AbnormalOrderApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalCountPresenter implements AbnormalOrderApi.Presenter {

    private AbnormalOrderApi.Repository model;

    private AbnormalOrderApi.View2 view;

    public AbnormalCountPresenter(AbnormalOrderApi.View2 view) {
        this.view = view;
        // Each instance creates its own AbnormalApiClient, so the view is the only collaborator a
        // caller can supply.
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String params) {
        // The JSON body goes unchanged to getAbnormalOrder.
        model.getAbnormalOrder(params, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showResponseError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showAbnormalOrder(response);
            }
        });
    }
}
