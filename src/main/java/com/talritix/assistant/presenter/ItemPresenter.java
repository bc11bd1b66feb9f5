/*
 * Adds a bank card. onResult passes the request string unchanged to addBankCard with this
 * presenter as listener. The raw ApiResponse of either outcome goes to the view's
 * addBankCardSuccess or addBankCardError.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.AddBankCardApi;

public class ItemPresenter implements AddBankCardApi.AddBankCardCallback, ResponseListener {

    /**
     * Only the view is final; the service reference is package-private and not final.
     */
    private final AddBankCardApi.AddBankCardRequestCallback view;
    AddBankCardApi.AddBankCardPresenter presenter;

    public ItemPresenter(AddBankCardApi.AddBankCardRequestCallback view) {
        this.view = view;
        presenter= new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.addBankCardError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.addBankCardSuccess(response);
    }

    @Override
    public void onResult(String params) {
        presenter.addBankCard(params, this);
    }
}
