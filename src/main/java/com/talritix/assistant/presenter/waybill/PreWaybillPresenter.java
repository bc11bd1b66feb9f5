/*
 * Sends a pre-handle request for an order number and gives the view either a parsed
 * PreWaybillSuccess or the whole failed ApiResponse. onError is the entry point and passes the
 * presenter itself as listener, so every request reports through the two methods below.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoPreHandleApi.CoPreHandleCallback;
import com.talritix.assistant.api.order.CoPreHandleApi.CoPreHandleListener;
import com.talritix.assistant.api.order.CoPreHandleApi.CoPreHandleResponder;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class PreWaybillPresenter implements CoPreHandleCallback, ResponseListener {
    private CoPreHandleListener view;
    private CoPreHandleResponder model;

    public PreWaybillPresenter(CoPreHandleListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onError(String orderNum) {
        model.requestCoPreHandle(orderNum, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // objectFromData converts the raw data string before the view sees it.
        PreWaybillSuccess preWaybillSuccess = PreWaybillSuccess.objectFromData(response.getData());
        view.onSuccess(preWaybillSuccess);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The full response is passed on, so the view can read more than the error message.
        view.onFailure(response);
    }
}
