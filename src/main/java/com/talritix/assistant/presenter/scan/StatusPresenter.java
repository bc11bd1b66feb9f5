/*
 * Posts caller-built JSON through postStatusQuery, using the view given to the constructor and an
 * ApiRepository model created there.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanCoDelivery;

/**
 * Submits the scanned co-delivery payment numbers (scanCoDelivery) and passes the unparsed
 * ApiResponse to the view.
 */
public class StatusPresenter implements ScanCoDelivery.Callback2 {

    private ScanCoDelivery.Listener view;
    private ScanCoDelivery.ResultHandler model;

    public StatusPresenter(ScanCoDelivery.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        // The JSON string is forwarded without checks. Each outcome reaches the view as the whole
        // ApiResponse: onError on failure and onCoDeliveryScanned on success, so any parsing
        // happens in the view.
        model.postStatusQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onError(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onCoDeliveryScanned(apiResponse);
            }
        });
    }

}
