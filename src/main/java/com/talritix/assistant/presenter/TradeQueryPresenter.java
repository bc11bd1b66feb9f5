/*
 * Starts a recharge through a FinanceApiService model with a sign, an amount, a pay type and
 * settle info, all passed as strings in that order. The presenter is the listener and routes the
 * reply unchanged to the view's recharge methods, onRechargeSuccess or onRechargeFailure.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.CmmRechargeApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TradeQueryPresenter implements ResponseListener, CmmRechargeApi.Callback2 {
    private CmmRechargeApi.Listener view;
    CmmRechargeApi.Model model;

    public TradeQueryPresenter(CmmRechargeApi.Listener view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onRechargeFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onRechargeSuccess(response);
    }

    @Override
    public void onResult(String cmmRechargeSign, String amount, String payType, String settleInfo) {
        model.cmmRecharge(cmmRechargeSign, amount, payType, settleInfo, this);
    }
}
