/*
 * Sends a truck-cancel request through ApiRepository and returns the raw reply to the view.
 * onError(op_from, needList) forwards both arguments, with this presenter as the listener, to the
 * model's onResponse. The response callbacks then call the view directly without parsing, so any
 * decoding of the response data is left to the view.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.api.order.TruckCancelApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

public class WaybillGoodsPresenter implements TruckCancelApi.TruckCancelCallback, ResponseListener {

    private TruckCancelApi.TruckCancelListener view;
    TruckCancelApi.TruckCancelResponder model;

    public WaybillGoodsPresenter(TruckCancelApi.TruckCancelListener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Failure goes to the view's onNetworkError and success to its onTruckCancelled.
        view.onNetworkError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTruckCancelled(response);
    }

    @Override
    public void onError(String op_from, ArrayList<String> needList) {
        model.onResponse(op_from, needList, this);
    }
}
