/*
 * Requests the bank list. onResult takes no arguments and calls getBankList with this presenter as
 * listener. Both outcomes reach the view as the raw ApiResponse.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.BankListApi;

public class ListLoadPresenter implements BankListApi.BankListCallback,ResponseListener {

    private BankListApi.BankListRequestCallback view;
    BankListApi.BankListPresenter presenter;

    public ListLoadPresenter(BankListApi.BankListRequestCallback view) {
        this.view = view;
        presenter=new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult() {
        // No request body is built; the call carries only the listener.
        presenter.getBankList(this);
    }
}
