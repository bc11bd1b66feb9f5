/*
 * Requests the payment modes for a given name, phone number and order type. onResult builds the
 * JSON body and hands it to an OrderRequestService with this presenter as listener. On either
 * outcome the whole ApiResponse, not just its message, is passed to the view.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.PayModeApi.PayModeCallback;
import com.talritix.assistant.api.order.PayModeApi.PayModeFailureListener;
import com.talritix.assistant.api.order.PayModeApi.PayModeResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class ContactPresenter implements PayModeCallback, ResponseListener {

    private PayModeResponseHandler model;
    private PayModeFailureListener view;

    public ContactPresenter(PayModeFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onResult(String corName, String corTel, String orderTpId) {

        // For example, corName "A", corTel "1" and orderTpId "2" become a body with "name",
        // "mobile" and "order_tp_id" set to those values, serialized by toJsonString.
        JsonBuilder builder = new JsonBuilder()
                .put("name", corName)
                .put("mobile", corTel)
                .put("order_tp_id", orderTpId);

        model.requestPayMode(builder.toJsonString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onPayModesLoaded(response);
    }

}
