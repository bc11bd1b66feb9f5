/*
 * Deletes one expense record. The expense_id from the view's Listener call goes to the BillApi
 * model's delete request. The reply comes back to this presenter and on to the view's delBalance
 * success or error callback.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.DeleteExpenseApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseStatusPresenter implements ResponseListener, DeleteExpenseApi.Listener {

    private DeleteExpenseApi.Callback2 view;
    DeleteExpenseApi.ResultListener model;


    public ReimburseStatusPresenter(DeleteExpenseApi.Callback2 restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.delBalanceError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.delBalanceSuccess(response);
    }

    @Override
    public void onError(String expense_id) {
        // The id is sent as is, and the view gets the raw ApiResponse, not a parsed result.
        model.onDeleteExpenseResult(expense_id, this);
    }

}
