/*
 * Asks the abnormal API client to apply an audit-driven update for one abnormal id via
 * auditToUpdateApply. On success the full response goes to showUpdated; on failure only its error
 * message goes to showMessage.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AuditUpdateApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AbnormalRecordPresenter implements AuditUpdateApi.Presenter {

    private final AuditUpdateApi.Repository model;

    private final AuditUpdateApi.View2 view;

    public AbnormalRecordPresenter(AuditUpdateApi.View2 view) {
        this.view = view;
        // The model is a fresh AbnormalApiClient per presenter rather than one passed in.
        this.model = new AbnormalApiClient();
    }

    @Override
    public void update(String abnormalId) {
        model.auditToUpdateApply(abnormalId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showUpdated(response);
            }
        });
    }
}
