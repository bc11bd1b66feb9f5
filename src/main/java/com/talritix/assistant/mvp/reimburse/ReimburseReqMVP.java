package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Loads the reimbursement form: a new bill (action "add") or an existing one.
 */
public interface ReimburseReqMVP {

    interface View {
        void onBalanceBuildingSuccess(ApiResponse response);
        void onBalanceBuildingError(ApiResponse response);
    }

    interface Presenter {
        void requestBalanceBuilding(String billId, String action);
    }
}
