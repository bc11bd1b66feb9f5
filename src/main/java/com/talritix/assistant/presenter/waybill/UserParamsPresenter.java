/*
 * Runs the offline-permission check as a request without parameters and passes the result to the
 * view: the full response on success, only the error text on failure.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OfflineCheckApi.OfflineCheckCallback;
import com.talritix.assistant.api.order.OfflineCheckApi.OfflineCheckFailureListener;
import com.talritix.assistant.api.order.OfflineCheckApi.OfflineCheckResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Asks the server whether this company may create waybills offline. */
public class UserParamsPresenter implements OfflineCheckCallback, ResponseListener {

    private final OfflineCheckResponseHandler model;
    private final OfflineCheckFailureListener view;

    public UserParamsPresenter(OfflineCheckFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult() {
        // The check takes no input, so the body is an empty JSON object.
        model.requestOfflineCheck("{}", this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onMessage(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The view gets the raw ApiResponse and reads the answer from it itself; nothing is parsed
        // here.
        view.onOfflineCheckSuccess(response);
    }
}
