/*
 * Pairs a presenter call taking the application info with view callbacks that each receive the raw
 * ApiResponse, for success or failure.
 */
package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;

/**
 * Submits a reimbursement bill for approval.
 */
public interface ReimburseAuditApplyMVP {

    interface View {
        void onSuccessAuditApply(ApiResponse response);
        void onErrorAuditApply(ApiResponse response);
    }

    interface Presenter {
        void auditApply(ReimburseApplyInfo info);
    }
}
