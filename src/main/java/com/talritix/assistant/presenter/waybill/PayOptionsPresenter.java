/*
 * Loads payment options for a charge JSON string. The class is not itself a ResponseListener.
 * Instead, each onResult call creates a new anonymous listener that forwards the raw ApiResponse
 * to the view's onFailed or onPayOptionsLoaded.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.PayOptionsApi.PayOptionsCallback;
import com.talritix.assistant.api.order.PayOptionsApi.PayOptionsFailureListener;
import com.talritix.assistant.api.order.PayOptionsApi.PayOptionsResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class PayOptionsPresenter implements PayOptionsCallback {

    private PayOptionsResponseHandler model;
    private PayOptionsFailureListener view;

    public PayOptionsPresenter(PayOptionsFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String chargeJson) {
        // The string is sent exactly as given; nothing here validates or rebuilds it.
        model.requestPayOptions(chargeJson, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onFailed(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onPayOptionsLoaded(response);
            }
        });
    }
}
