/*
 * Posts a caller-built JSON body through postUnitQuery and passes the unparsed ApiResponse to the
 * view.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanOrderInfo;

public class SummaryPresenter implements ScanOrderInfo.Callback2 {

    private ScanOrderInfo.Listener view;
    private ScanOrderInfo.ResultHandler model;

    public SummaryPresenter(ScanOrderInfo.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        model.postUnitQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // A failed request reaches view.onError and a successful one reaches
                // view.onWarning, so success replies must be handled in the view's onWarning.
                view.onError(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onWarning(apiResponse);
            }
        });
    }

}
