/*
 * Passes an approval id straight to the repository's getAuditLog call and relays the reply to the
 * view, handing over only the error message on failure but the whole response on success, so the
 * screen parses the log itself.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AuditLogApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class AuditLogPresenterImpl implements AuditLogApi.Presenter {

    private final AuditLogApi.View2 view;
    private final AuditLogApi.Repository repository;

    public AuditLogPresenterImpl(AuditLogApi.View2 view) {
        this.view = view;
        // Each presenter creates its own AbnormalApiClient, which also serves as
        // AuditLogApi.Repository.
        repository = new AbnormalApiClient();
    }

    @Override
    public void load(String approvalId) {
        repository.getAuditLog(approvalId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showAuditLogError(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                // A success passes the whole response to the view.
                view.showAuditLog(responseSuccess);
            }
        });
    }
}
