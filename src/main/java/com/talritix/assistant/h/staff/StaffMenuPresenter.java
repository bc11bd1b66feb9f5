package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.PclientApplyContract;

/**
 * Reports that the user opened a product ad (user, product and link in the request); nothing is
 * shown whatever the answer.
 */
public class StaffMenuPresenter implements ResponseListener {

    public void report(String req) {
        StaffRequest.send(StaffRequest.api(PclientApplyContract.PclientApplyApi.class).pclientApply(req), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onFailure(ApiResponse response) {
    }
}
