/*
 * Connects a view to an ApiRepository model for a single request whose body the caller builds.
 * Apart from these two fields, no state is kept between calls.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanDirectUnload;

/**
 * Submits the direct unload of the not-loaded pieces (onScanDirectUnload) and forwards the raw
 * response to the view.
 */
public class TrackingPresenter implements ScanDirectUnload.Callback2 {

    private ScanDirectUnload.Listener view;
    private ScanDirectUnload.ResultHandler model;

    public TrackingPresenter(ScanDirectUnload.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        // The body goes to postPointQuery unchanged. Failure calls onNotLoadedSubmitFailed and
        // success calls onNotLoadedSubmitted, both with the whole ApiResponse.
        model.postPointQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onNotLoadedSubmitFailed(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onNotLoadedSubmitted(apiResponse);
            }
        });
    }

}
