package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Reviews a bill as accepted.
 */
public interface ReimburseAcceptMVP {

    interface View {
        void acceptBalanceSuccess(ApiResponse apiResponse);
        void acceptBalanceError(ApiResponse apiResponse);
    }

    interface Presenter {
        void acceptBalance(String req);
    }
}
