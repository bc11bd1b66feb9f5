/*
 * Sends a settle-expense request for one expense_id to the BillApi model and forwards the reply to
 * the view. A failure goes to onServerError, and a success is delivered through onNetworkError.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.SettleExpenseApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseCheckPresenter implements ResponseListener, SettleExpenseApi.Listener {

    private SettleExpenseApi.View view;
    SettleExpenseApi.ResultListener model;

    public ReimburseCheckPresenter(SettleExpenseApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onServerError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onNetworkError(response);
    }

    @Override
    public void onError(String expense_id) {
        // The request starts from the Listener's onError, which passes the expense_id to the model
        // as is.
        model.onSettleExpenseResult(expense_id, this);
    }

}
