/*
 * The presenter takes the request as a string, and either view callback then receives the raw
 * ApiResponse.
 */
package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Saves a new reimbursement bill.
 */
public interface ReimburseSaveMVP {

    interface View {
        void saveBalanceSuccess(ApiResponse response);
        void saveBalanceError(ApiResponse response);
    }

    interface Presenter {
        void saveBalance(String req);
    }
}
