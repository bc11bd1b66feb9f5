/*
 * Connects a view to FinanceApiService for a virtual-account lookup. onResult passes the request
 * string unchanged to queryVirtualAccount with this presenter as listener, and the two listener
 * callbacks pass the outcome on to the view.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.AccountApi;
import com.talritix.assistant.model.entity.account.AccountInfo;

public class AccountInfoPresenter implements AccountApi.AccountCallback, ResponseListener {

    private AccountApi.AccountRequestCallback view;
    AccountApi.AccountPresenter presenter;

    public AccountInfoPresenter(AccountApi.AccountRequestCallback view) {
        this.view = view;
        // The service is created here rather than passed in, so every presenter instance gets its
        // own.
        presenter= new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Failures go to onAccountInfoFailure on the view.
        view.onAccountInfoFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // AccountInfo.objectFromData parses the raw data string before the view sees it.
        view.onSuccess(AccountInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String params) {
        presenter.queryVirtualAccount(params,this);
    }
}
