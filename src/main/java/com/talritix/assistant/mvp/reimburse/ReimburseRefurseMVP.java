package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Refuses a bill with a reason.
 */
public interface ReimburseRefurseMVP {

    interface View {
        void refurseBalanceSuccess(ApiResponse apiResponse);
        void refurseBalanceError(ApiResponse apiResponse);
    }

    interface Presenter {
        void refurseBalance(String billId, String reason);
    }
}
