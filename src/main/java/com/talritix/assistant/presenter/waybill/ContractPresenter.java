/*
 * Requests the pre-modification data for a parent order and relays the result.
 * onError(parentOrderId) hands the id to OrderRequestService.requestModifyPre with this presenter
 * as the listener. The reply reaches the view as onModifySuccess or onModifyFailure, each carrying
 * the unparsed ApiResponse, so the view does its own decoding.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderModifyPreApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ContractPresenter implements OrderModifyPreApi.OrderModifyPreCallback, ResponseListener {

    private OrderModifyPreApi.OrderModifyPreListener view;

    private OrderModifyPreApi.OrderModifyPreResponder model;

    public ContractPresenter(OrderModifyPreApi.OrderModifyPreListener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onModifyFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onModifySuccess(response);
    }

    @Override
    public void onError(String parentOrderId) {
        model.requestModifyPre(parentOrderId, this);
    }
}
