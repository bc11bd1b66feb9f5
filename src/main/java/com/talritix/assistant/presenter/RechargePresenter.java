/*
 * Asks a FinanceApiService model for recharge information for an amount string and turns the reply
 * into view calls. On success the response data is converted into a RechargeInfo before it reaches
 * the view; on failure only the error message string is passed on.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.VirBankRechargeApi;
import com.talritix.assistant.model.entity.account.RechargeInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class RechargePresenter implements ResponseListener, VirBankRechargeApi.Callback2 {
    private VirBankRechargeApi.Listener view;
    VirBankRechargeApi.Model model;

    public RechargePresenter(VirBankRechargeApi.Listener view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(RechargeInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String rechargeAmount) {
        // The amount goes to the model as the caller's string, unparsed.
        model.getRechargeInfo(rechargeAmount, this);
    }
}
