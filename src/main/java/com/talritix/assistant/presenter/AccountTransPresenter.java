/*
 * Loads transfer info for one user type. onResult wraps its argument as the user_type field of a
 * JSON object and sends it to queryTransferInfo. Success data is parsed into AccountTransInfo, and
 * on failure the view gets only the error message string.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TransferInfoApi;
import com.talritix.assistant.model.entity.account.AccountTransInfo;

public class AccountTransPresenter implements ResponseListener, TransferInfoApi.TransferInfoCallback {

    private TransferInfoApi.TransferInfoRequestCallback view;
    TransferInfoApi.TransferInfoPresenter presenter;

    public AccountTransPresenter(TransferInfoApi.TransferInfoRequestCallback view) {
        this.view=view;
        presenter=new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Only getErrmsg reaches the view, so the error code and data in the response are dropped
        // here.
        view.onTransferInfoFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTransferInfoLoaded(AccountTransInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String params) {
        JsonBuilder jsonBuilder=new JsonBuilder();
        jsonBuilder.put("user_type",params);

        presenter.queryTransferInfo(jsonBuilder.getJson().toString(),this);
    }
}
