/*
 * Serialises a filled-in ReimburseApplyInfo to JSON and submits it through ReimburseCalls. The
 * full ApiResponse goes to the view on either outcome.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.reimburse.ApprovalApplyApi;
import com.talritix.assistant.mvp.reimburse.ReimburseAuditApplyMVP;
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;

import assistant.common.utility.gson.GsonUtil;

/**
 * Submits the bill to the approval flow.
 */
public class ReimburseAuditApplyPresenterImpl implements ReimburseAuditApplyMVP.Presenter {

    private final ReimburseAuditApplyMVP.View view;

    public ReimburseAuditApplyPresenterImpl(ReimburseAuditApplyMVP.View view) {
        this.view = view;
    }

    @Override
    public void auditApply(ReimburseApplyInfo info) {
        // The body's field names follow the shared Gson's mapping of ReimburseApplyInfo, so
        // renaming a field in that class changes the request.
        String req = GsonUtil.getGson().toJson(info);
        ReimburseCalls.send(ReimburseCalls.service(ApprovalApplyApi.Service.class).submitApply(req), (ok, response) -> {
            if (ok) {
                view.onSuccessAuditApply(response);
            } else {
                view.onErrorAuditApply(response);
            }
        });
    }
}
