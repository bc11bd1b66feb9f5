/*
 * Looks up a waybill for editing by its number and source, with the presenter as its own
 * ResponseListener. A success passes the whole ApiResponse to onOrderModifySearchSuccess, while a
 * failure passes only the error text to onMessage.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderModifySearchApi.OrderModifySearchCallback;
import com.talritix.assistant.api.order.OrderModifySearchApi.OrderModifySearchFailureListener;
import com.talritix.assistant.api.order.OrderModifySearchApi.OrderModifySearchResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Loads a saved waybill as the change-order form edits it; the found data goes to onFailed, a refusal to onMessage. */
public class ConfigPresenter implements OrderModifySearchCallback, ResponseListener {

    private final OrderModifySearchResponseHandler model;
    private final OrderModifySearchFailureListener view;

    public ConfigPresenter(OrderModifySearchFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String waybillNo, String from) {
        // waybillNo and from are forwarded unchanged. Which view method fires next depends only on
        // whether the request succeeds.
        model.requestOrderModifySearch(waybillNo, from, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onMessage(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onOrderModifySearchSuccess(response);
    }
}
