/*
 * Deletes an order by id. onResult passes the id to an OrderRequestService with this presenter as
 * listener. The service's reply is forwarded unchanged to the view: failures to
 * onOrderDeleteFailed and successes to onOrderDeleted.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderDeleteApi.OrderDeleteCallback;
import com.talritix.assistant.api.order.OrderDeleteApi.OrderDeleteFailureListener;
import com.talritix.assistant.api.order.OrderDeleteApi.OrderDeleteResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class OrderDeletePresenter implements OrderDeleteCallback, ResponseListener {

    private OrderDeleteResponseHandler model;
    private OrderDeleteFailureListener view;

    public OrderDeletePresenter(OrderDeleteFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String orderid) {
        model.requestOrderDelete(orderid, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onOrderDeleteFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The whole ApiResponse is passed on, so any parsing of the reply is left to the view.
        view.onOrderDeleted(response);
    }
}
