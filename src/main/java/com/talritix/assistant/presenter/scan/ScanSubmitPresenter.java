/*
 * Sends a JSON request through postJsonRequest with no view attached, so callers get no signal of
 * success or failure.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanOp;
import com.google.gson.JsonObject;

public class ScanSubmitPresenter implements ScanOp.Callback2 {

    /**
     * Only the model is held, and the constructor takes no view, so this presenter cannot report
     * back to any screen.
     */
    private final ScanOp.ResultHandler model;

    public ScanSubmitPresenter() {
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(JsonObject param) {
        // 不处理返回结果
        model.postJsonRequest(param, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {

            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

            }
        });
    }

}
