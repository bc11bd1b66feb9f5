/*
 * Queries a list of expense records through the BillApi model using an apply_id, a status and a
 * keyword string. On success it converts the reply data into ExpenseInfo entries for the view;
 * failures pass the raw ApiResponse to the view.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.AssistListApi;
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ExpenseListPresenter implements ResponseListener, AssistListApi.Listener {

    private AssistListApi.Callback view;
    AssistListApi.ResultListener model;

    public ExpenseListPresenter(AssistListApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse ret) {
        view.onError(ret);
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        // The reply's errmsg is passed to the view even on success, next to the parsed list.
        view.onAssistLoaded(ExpenseInfo.arrayExpenseInfoFromData(ret.getData()), ret.getErrmsg());
    }

    @Override
    public void onSelected(String apply_id, String status, String keys) {
        // No JSON is built here; the three values go to the model as separate arguments.
        model.onResult(apply_id, status, keys, this);
    }

}
