/*
 * Submits a withdrawal. onResult passes its seven arguments, including the card-edit flag and the
 * card info, unchanged to withdraw, with this presenter as listener. The raw ApiResponse of either
 * outcome goes to the view.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.WithdrawApi;

public class PaymentPresenter implements WithdrawApi.WithdrawCallback, ResponseListener {

    private WithdrawApi.WithdrawRequestCallback view;
    WithdrawApi.WithdrawPresenter presenter;

    public PaymentPresenter(WithdrawApi.WithdrawRequestCallback view) {
        this.view = view;
        presenter= new FinanceApiService();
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
    public void onResult(String account_id, String account_type, String amount, String pay_pwd, String user_type, boolean isEditCard, String card_info) {
        // The argument order must match the service's withdraw signature. All but the flag are
        // strings, so swapping two of them would still compile.
        presenter.withdraw(account_id,account_type, amount, pay_pwd,user_type, isEditCard,card_info,this);
    }
}
