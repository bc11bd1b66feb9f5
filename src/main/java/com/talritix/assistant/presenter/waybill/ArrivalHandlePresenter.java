/*
 * Forwards an arrival-handling request, given as a ready JSON string, to an OrderRequestService
 * and reports the outcome to the view. The presenter is its own response listener: onResult sends
 * the request, and the service later calls onFailure, which passes on the server's error message,
 * or onSuccess.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ArrivalHandleApi.ArrivalHandleCallback;
import com.talritix.assistant.api.order.ArrivalHandleApi.ArrivalHandleFailureListener;
import com.talritix.assistant.api.order.ArrivalHandleApi.ArrivalHandleResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ArrivalHandlePresenter implements ArrivalHandleCallback, ResponseListener {

    private ArrivalHandleFailureListener view;
    private ArrivalHandleResponseHandler model;

    public ArrivalHandlePresenter(ArrivalHandleFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onMessage(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The response body is ignored, so the view only learns that the request succeeded,
        // through the fixed text "OK".
        view.onData("OK");
    }

    @Override
    public void onResult(String arrHandleOrderJson) {
        model.requestArrivalHandle(arrHandleOrderJson, this);
    }
}
