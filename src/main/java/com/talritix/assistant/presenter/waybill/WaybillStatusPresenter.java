/*
 * Asks OrderRequestService to create a settlement bill for one company and returns the raw reply
 * to the view. onError(comId) starts the request with this presenter as the listener. The result
 * comes back through the two response callbacks with no parsing in between, so the view receives
 * the ApiResponse as delivered.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettleCreateBillApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class WaybillStatusPresenter implements SettleCreateBillApi.SettleCreateBillCallback, ResponseListener {

    private SettleCreateBillApi.SettleCreateBillListener view;
    private SettleCreateBillApi.SettleCreateBillResponder model;

    public WaybillStatusPresenter(SettleCreateBillApi.SettleCreateBillListener view) {
        this.view = view;
        this.model = new OrderRequestService();

    }

    @Override
    public void onFailure(ApiResponse response) {
        // Failure goes to onNetworkError and success to the view's onBillCreated.
        view.onNetworkError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onBillCreated(response);
    }

    @Override
    public void onError(String comId) {
        model.requestSettleCreateBill(comId, this);
    }
}
