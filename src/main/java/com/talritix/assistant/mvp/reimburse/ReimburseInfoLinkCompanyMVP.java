package com.talritix.assistant.mvp.reimburse;

import assistant.common.internet.ApiResponse;

/**
 * Reads the settings linked to the company a bill belongs to.
 */
public interface ReimburseInfoLinkCompanyMVP {

    interface View {
        void onSuccessInfoLlinkCompany(ApiResponse response);
        void onErrorInfoLlinkCompany(ApiResponse response);
    }

    interface Presenter {
        void getInfoLinkCompany(String req);
    }
}
