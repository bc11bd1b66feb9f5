/*
 * Sends a caller-built set of consignor search parameters and returns the matching consignors to
 * the view as ConsignorBean objects, or the error text on failure. The JsonObject is passed on
 * unchanged. Replies go through ConsignorPresenter.parseList, so a payload that is not an array
 * gives an empty list.
 */
package com.talritix.assistant.presenter.waybill;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CorSugApi.CorSugCallback;
import com.talritix.assistant.api.order.CorSugApi.CorSugFailureListener;
import com.talritix.assistant.api.order.CorSugApi.CorSugResponseHandler;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Consignor suggestions by one field of the create-order form (name, company, phone...). */
public class ConsignorSavePresenter implements CorSugCallback, ResponseListener {

    private final CorSugResponseHandler model;
    private final CorSugFailureListener view;

    public ConsignorSavePresenter(CorSugFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(JsonObject params) {
        model.requestCorSug(params, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCorSugFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The string form of each element becomes one ConsignorBean through objectFromData.
        view.onCorSugSuccess(ConsignorPresenter.parseList(response.getData(), ConsignorBean::objectFromData));
    }
}
