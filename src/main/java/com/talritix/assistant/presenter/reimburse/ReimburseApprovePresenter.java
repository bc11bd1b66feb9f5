/*
 * Sends a reject request for one application, with the reviewer's opinion, through the BillApi
 * model. This presenter is the model's listener and passes the reply to the view's refurseBalance
 * success and error callbacks.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CheckRejectApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Presenter for rejecting a check.
 */
public class ReimburseApprovePresenter implements CheckRejectApi.Listener, ResponseListener {

    private CheckRejectApi.View view;
    CheckRejectApi.ResultListener model;

    public ReimburseApprovePresenter(CheckRejectApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.refurseBalanceError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.refurseBalanceSuccess(response);
    }

    @Override
    public void onSuccess(String apply_id, String opinion) {
        // apply_id and opinion go to the model as separate arguments; no body is built here.
        model.onCheckRejectResult(apply_id, opinion, this);
    }

}
