/*
 * Pairs the view with an ApiRepository model created in the constructor and sends one caller-built
 * body on each call.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanSign;

/**
 * Submits the scanned numbers for signing (scanSign) and passes the raw response to the view.
 */
public class VehiclePresenter implements ScanSign.Callback2 {

    private ScanSign.Listener view;
    private ScanSign.ResultHandler model;

    public VehiclePresenter(ScanSign.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        // The json goes to postVehicleQuery as is. A failed request calls onSignFailed and a
        // successful one calls onSigned, both with the whole ApiResponse, so the view does any
        // parsing.
        model.postVehicleQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onSignFailed(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onSigned(apiResponse);
            }
        });
    }
}
