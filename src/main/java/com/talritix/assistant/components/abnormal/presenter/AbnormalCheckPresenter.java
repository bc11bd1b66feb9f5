/*
 * Sends a JSON request string to the abnormal API client's submit call and reports the result to
 * the view given at construction. A failure reaches showResponseError and a success reaches
 * showSuggestions, each with the full ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.ScanAbnSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalCheckPresenter implements ScanAbnSugApi.Presenter {

    private ScanAbnSugApi.Repository model;

    private ScanAbnSugApi.View2 view;

    public AbnormalCheckPresenter(ScanAbnSugApi.View2 view) {
        this.view = view;
        // The repository is always a new AbnormalApiClient created here; only the view comes from
        // the caller.
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String params) {
        // The JSON body is passed unchanged to submit.
        model.submit(params, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showResponseError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showSuggestions(response);
            }
        });
    }
}
