/*
 * Passes a withdrawal-info request on to FinanceApiService. onResult hands the request string and
 * the reachability flag unchanged to queryWithdrawInfo, with this presenter as listener, so the
 * response arrives in the two listener methods below.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.WithdrawInfoApi;

/**
 * Queries withdrawal info and forwards the raw results to the onWithdrawInfoLoaded and onWithdrawInfoFailed callbacks.
 */
public class TransferPresenter implements WithdrawInfoApi.WithdrawInfoCallback, ResponseListener {

    private WithdrawInfoApi.WithdrawInfoRequestCallback view;
    WithdrawInfoApi.WithdrawInfoPresenter presenter;

    public TransferPresenter(WithdrawInfoApi.WithdrawInfoRequestCallback view) {
        this.view = view;
        presenter= new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onWithdrawInfoFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onWithdrawInfoLoaded(response);
    }

    @Override
    public void onResult(String params, boolean isReachable) {
        // The boolean is only passed through; this class never reads it.
        presenter.queryWithdrawInfo(params, isReachable, this);
    }
}
