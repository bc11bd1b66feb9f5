/*
 * Checks authorization. onResult calls checkAuth with this presenter as listener and no arguments.
 * The result reaches the view unparsed, as onAuthInfoLoaded on success and onAuthInfoFailed on
 * failure.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.AccountAuthApi;

public class ReloadPresenter implements ResponseListener, AccountAuthApi.AccountAuthCallback {

    private AccountAuthApi.AccountAuthRequestCallback view;
    AccountAuthApi.AccountAuthPresenter presenter;

    public ReloadPresenter(AccountAuthApi.AccountAuthRequestCallback view) {
        this.view = view;
        presenter=new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onAuthInfoFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The view receives the full response and does any reading of the auth data itself.
        view.onAuthInfoLoaded(response);
    }

    @Override
    public void onResult() {
        presenter.checkAuth(this);
    }
}
