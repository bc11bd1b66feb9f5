package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Suggests the points (companies) where an expense happened.
 */
public interface ReimbursePointMvp {

    interface View {
        void onSuccessPointOrgSug(ApiResponse response);
        void onErrorPointOrgSug(ApiResponse response);
    }

    interface Presenter {
        void getPointOrgSug(String req);
    }
}
