/*
 * Sends an operation on an order, identified by order id, operation type and operation time,
 * through an OrderRequestService and reports the result to the view. The presenter is its own
 * listener, so the reply comes back through onFailure or onSuccess and is passed on whole as an
 * ApiResponse.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderDesertedOpApi.OrderDesertedOpCallback;
import com.talritix.assistant.api.order.OrderDesertedOpApi.OrderDesertedOpFailureListener;
import com.talritix.assistant.api.order.OrderDesertedOpApi.OrderDesertedOpResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ScanPresenter implements OrderDesertedOpCallback, ResponseListener {

    private OrderDesertedOpResponseHandler model;
    private OrderDesertedOpFailureListener view;

    public ScanPresenter(OrderDesertedOpFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String orderid, String opType, String operateTime) {
        // The three values are passed as separate arguments rather than assembled into JSON here.
        model.requestDesertedOp(orderid, opType, operateTime, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onDesertedOpDone(response);
    }
}
