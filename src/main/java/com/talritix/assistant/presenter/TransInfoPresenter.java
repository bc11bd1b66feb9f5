/*
 * Loads transfer suggestions for typed input. onResult sends a JSON body to queryTransferSuggest.
 * Success data is parsed into AccountTransInfo, and on failure the view gets only the error
 * message.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TransferSuggestApi;
import com.talritix.assistant.model.entity.account.AccountTransInfo;

public class TransInfoPresenter implements ResponseListener, TransferSuggestApi.TransferSuggestCallback {

    private TransferSuggestApi.TransferSuggestRequestCallback view;
    private TransferSuggestApi.TransferSuggestPresenter presenter;

    public TransInfoPresenter(TransferSuggestApi.TransferSuggestRequestCallback view) {
        this.view = view;
        presenter = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onAccountSuggestFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onAccountSuggestLoaded(AccountTransInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String params) {
        // For example, onResult with abc sends input abc and slice_num 50. The caller cannot set
        // the slice size because it is fixed here.
        presenter.queryTransferSuggest(new JsonBuilder()
                .put("input", params)
                .put("slice_num", 50)
                .getJson()
                .toString(), this);
    }
}
