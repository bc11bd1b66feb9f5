/*
 * Submits a settlement for a bill number and relays the result to the view. submitSettle starts
 * the request with a per-call anonymous listener, and both outcomes carry the whole ApiResponse,
 * so the view rather than the presenter extracts any data or messages.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoDeliverySettleApi.CoDeliverySettleCallback;
import com.talritix.assistant.api.order.CoDeliverySettleApi.CoDeliverySettleListener;
import com.talritix.assistant.api.order.CoDeliverySettleApi.CoDeliverySettleResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class StatusPresenter implements CoDeliverySettleCallback {
    private CoDeliverySettleListener view;
    private CoDeliverySettleResponder model;

    public StatusPresenter(CoDeliverySettleListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void submitSettle(String billNo) {
        // The presenter builds no body itself; the service receives the bill number as given.
        model.requestCoDeliverySettle(billNo, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                // A successful settle response is delivered to the view's onCoDeliverySettled method,
                // failures to onFailure.
                view.onCoDeliverySettled(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onFailure(response);
            }
        });
    }
}
