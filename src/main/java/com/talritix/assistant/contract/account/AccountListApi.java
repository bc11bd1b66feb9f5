package com.talritix.assistant.contract.account;

import assistant.common.internet.ApiResponse;

import java.util.ArrayList;

/**
 * The virtual accounts of the company's points, paged and filtered by point and account status.
 */
public interface AccountListApi {

    interface Listener {
        void onAccountListLoaded(ApiResponse response);

        void onAccountListFailed(ApiResponse response);
    }

    interface Presenter {
        void loadAccountList(ArrayList<String> orgIds, ArrayList<String> statuses, int page, int pageSize);
    }
}
