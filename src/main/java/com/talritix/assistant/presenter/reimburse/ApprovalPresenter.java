/*
 * Sends a check-review request for one apply_id through the BillApi model. This presenter acts as
 * the model's ResponseListener and passes the reply unchanged to the view's acceptBalance
 * callbacks.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CheckReviewApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ApprovalPresenter implements CheckReviewApi.Listener, ResponseListener{

    private CheckReviewApi.View view;
    CheckReviewApi.ResultListener model;

    public ApprovalPresenter(CheckReviewApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.acceptBalanceError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.acceptBalanceSuccess(response);
    }

    @Override
    public void onSuccess(String apply_id) {
        // The apply_id goes to the model as is; no JSON is built here.
        model.onCheckReviewResult(apply_id, this);
    }

}
