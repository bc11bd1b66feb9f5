package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanComplete;

/**
 * Submits the delivery loading scan (onScanComplete) and forwards both outcomes to the view
 * unchanged.
 */
public class ScanDetailPresenter implements ScanComplete.Callback2 {

    private ScanComplete.Listener view;
    private ScanComplete.ResultHandler model;

    public ScanDetailPresenter(ScanComplete.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        // Nothing here checks the body, so an empty body still produces a request.
        model.postAbnormalQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onScanCompleteFailed(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onScanCompleted(apiResponse);
            }
        });
    }

}
