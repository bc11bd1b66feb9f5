/*
 * Requests point suggestions for an order link, pickup flag, order number and name, and passes the
 * raw response data string straight to the view. The presenter is itself the listener, so any
 * parsing is left to the view and every request reports through the same two methods.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.PointSuggestApi.PointSuggestCallback;
import com.talritix.assistant.api.order.PointSuggestApi.PointSuggestListener;
import com.talritix.assistant.api.order.PointSuggestApi.PointSuggestResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ListPresenter implements PointSuggestCallback, ResponseListener {
    private PointSuggestListener view;
    private PointSuggestResponder model;

    public ListPresenter(PointSuggestListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onSelect(String odLinkId, String isPickup, String orderNum, String name) {
        // All four arguments are forwarded to the service unchanged.
        model.requestPointSuggest(odLinkId, isPickup, orderNum, name, this);
    }


    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response.getData());

    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }
}
