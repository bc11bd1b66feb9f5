/*
 * Posts a caller-built JSON body through postCarQuery and forwards the unparsed ApiResponse to the
 * view.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanKeepWh;

public class TrackingQueryPresenter implements ScanKeepWh.Callback2 {

    private ScanKeepWh.Listener view;
    private ScanKeepWh.ResultHandler model;

    public TrackingQueryPresenter(ScanKeepWh.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        model.postCarQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // Failures go to onError and successes go to onWarning, so handling of successful
                // replies lives in the view's onWarning.
                view.onError(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onWarning(apiResponse);
            }
        });
    }

}
