/*
 * Refreshes account data. onResult calls queryAccount4App with this presenter as listener and no
 * request body. onSuccess and onFailure pass the unchanged ApiResponse to the view's matching
 * callbacks.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.AccountCmmApi;

public class RefreshPresenter implements AccountCmmApi.AccountCmmCallback, ResponseListener {

    private AccountCmmApi.AccountCmmRequestCallback view;
    /**
     * This field is package-private and not final, unlike the private view field.
     */
    AccountCmmApi.AccountCmmPresenter presenter;

    public RefreshPresenter(AccountCmmApi.AccountCmmRequestCallback view) {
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
        presenter.queryAccount4App(this);
    }
}
