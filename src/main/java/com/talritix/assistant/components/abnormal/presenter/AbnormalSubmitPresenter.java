/*
 * Submits an abnormal type together with an abnormal id through the abnormal API client's
 * two-argument submit, and reports the outcome to the view given at construction.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AuditTypeApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalSubmitPresenter implements AuditTypeApi.Presenter {

    private final AuditTypeApi.Repository model;

    private final AuditTypeApi.View2 view;

    public AbnormalSubmitPresenter(AuditTypeApi.View2 view) {
        this.view = view;
        // The repository is created here as an AbnormalApiClient; callers cannot replace it.
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String abnormalType,String abnormalId) {
        // Both strings are forwarded in the order received, type first and then id, so callers
        // must not swap them.
        model.submit(abnormalType,abnormalId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Failure shows the error text through showAuditTypeError; success hands over
                // the whole response through showAuditType.
                view.showAuditTypeError(response.getErrmsg());
            }


            @Override
            public void onSuccess(ApiResponse response) {
                view.showAuditType(response);
            }
        });
    }
}
