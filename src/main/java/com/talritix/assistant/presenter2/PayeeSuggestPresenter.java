/*
 * Looks up payees by search text through a BillingRepositoryImpl model. The text goes into a JSON
 * body under search, and a successful reply becomes a PayeeSugInfo for the view.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.PayeeSugApi;
import com.talritix.assistant.model.entity.agent.PayeeSugInfo;

public class PayeeSuggestPresenter implements PayeeSugApi.Presenter, ResponseListener {

    private PayeeSugApi.Listener view;
    PayeeSugApi.Model api;

    public PayeeSuggestPresenter(PayeeSugApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The failure response is not passed on, so the view only learns that the lookup failed.
        view.onPayeeSugFailure();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onPayeeSugSuccess(
                PayeeSugInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String search) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("search", search);
        api.fetchPayeeSug(builder.toJsonString(), this);
    }
}
