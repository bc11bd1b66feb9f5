package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Approves (status "1") or rejects (status "3") a submitted bill.
 */
public interface ReimburseAuditMVP {

    interface View {
        void onSuccessAudit(ApiResponse apiResponse);
        void onErrorAudit(ApiResponse apiResponse);
    }

    interface Presenter {
        void audit(String req);
    }
}
