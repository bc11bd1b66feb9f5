package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Saves changes to a reimbursement bill awaiting review.
 */
public interface ReimburseModifyMVP {

    interface View {
        void modifyBalanceSuccess(ApiResponse response);
        void modifyBalanceError(ApiResponse response);
    }

    interface Presenter {
        void modifyBalance(String req);
    }
}
