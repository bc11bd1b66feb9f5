/*
 * Forwards a modify JSON string, already built by the caller, to OrderRequestService and relays
 * the reply to the view; this presenter does not read or check that JSON.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderModifyApi.OrderModifyCallback;
import com.talritix.assistant.api.order.OrderModifyApi.OrderModifyFailureListener;
import com.talritix.assistant.api.order.OrderModifyApi.OrderModifyResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Applies (or submits for approval) a change to a saved waybill. */
public class TrackPresenter implements OrderModifyCallback, ResponseListener {

    private final OrderModifyResponseHandler model;
    private final OrderModifyFailureListener view;

    public TrackPresenter(OrderModifyFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String modifyJson) {
        model.requestOrderModify(modifyJson, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onModifyFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // On success the view gets only the response's errmsg text as the result message, while
        // onFailure hands over the whole response.
        view.onModifySuccess(response.getErrmsg());
    }
}
