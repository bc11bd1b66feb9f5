/*
 * Forwards an approval id to the repository's cancelApply call and relays the outcome to the view:
 * the error message text on failure, the full response on success. It builds no request of its
 * own, so the id reaches AbnormalApiClient unchanged.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.ApprovalCancelApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

public class ApprovalCancelPresenterImpl implements ApprovalCancelApi.Presenter {

    private final ApprovalCancelApi.View2 view;
    private final ApprovalCancelApi.Repository repository;

    public ApprovalCancelPresenterImpl(ApprovalCancelApi.View2 view) {
        this.view = view;
        repository = new AbnormalApiClient();
    }

    @Override
    public void cancel(String approvalId) {
        repository.cancelApply(approvalId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                // Only the errmsg string is passed on, so the view cannot inspect other fields of
                // the failed response.
                view.showCancelError(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                // A success passes the whole response to the view.
                view.showCancelled(responseSuccess);
            }
        });
    }
}
