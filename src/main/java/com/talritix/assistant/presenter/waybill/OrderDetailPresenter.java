/*
 * Loads the modification view of one order by id through OrderRequestService and relays the
 * outcome to the view. onError is the entry point that starts the request, and on success the view
 * receives the whole ApiResponse, leaving any parsing to it.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderModifyViewApi.OrderModifyViewCallback;
import com.talritix.assistant.api.order.OrderModifyViewApi.OrderModifyViewListener;
import com.talritix.assistant.api.order.OrderModifyViewApi.OrderModifyViewResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class OrderDetailPresenter implements OrderModifyViewCallback {
    private OrderModifyViewListener view;
    /**
     * Each presenter creates its own service when the field is initialised; apart from the view,
     * nothing is shared between requests.
     */
    private OrderModifyViewResponder model = new OrderRequestService();


    public OrderDetailPresenter(OrderModifyViewListener view) {
        this.view = view;
    }

    @Override
    public void onError(String id) {
        // A successful response is passed to the view's onOrderModifyViewSuccess method; only failures go
        // through onFailure with the message text.
        model.requestOrderModifyView(id, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                view.onOrderModifyViewSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onFailure(response.getErrmsg());
            }
        });
    }
}
