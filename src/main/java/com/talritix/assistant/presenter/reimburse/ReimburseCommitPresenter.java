/*
 * Submits an expense change, as a JSON string built by the caller, to the BillApi model, with this
 * presenter as the model's listener. Failures go to onModifyExpenseServerError and successes to
 * onModifyExpenseNetworkError on the view.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.ModifyExpenseApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseCommitPresenter implements ResponseListener, ModifyExpenseApi.Listener {

    private ModifyExpenseApi.Callback view;
    ModifyExpenseApi.ResultListener model;

    public ReimburseCommitPresenter(ModifyExpenseApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onModifyExpenseServerError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onModifyExpenseNetworkError(response);
    }

    @Override
    public void onError(String json) {
        // The JSON is passed through untouched; no fields are added and nothing is validated here.
        model.onModifyExpenseResult(json, this);
    }
}
