/*
 * Submits a virtual-account transfer. onResult packs its seven arguments into a JSON object and
 * sends the serialized string to virtualTransfer with this presenter as listener. The listener
 * callbacks hand the unchanged ApiResponse to the view's transfer success or failure method.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TransferApi;

public class AccountPayPresenter implements ResponseListener, TransferApi.TransferCallback {

    private TransferApi.TransferRequestCallback view;
    TransferApi.TransferPresenter presenter;

    public AccountPayPresenter(TransferApi.TransferRequestCallback view) {
        this.view = view;
        presenter = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onTransferFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTransferSuccess(response);
    }

    @Override
    public void onResult(String account_id, String account_type, String amount, String pay_pwd, String user_type, String lineInRequestId, String lineOutRequestId) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The five leading fields use put, while the two line ids use putIfNotEmpty. Their keys,
        // line_id_in and line_id_out, differ from the parameter names, so a rename must keep the
        // keys the server reads.
        jsonBuilder.put("account_id", account_id)
                .put("account_type", account_type)
                .put("amount", amount)
                .put("pay_pwd", pay_pwd)
                .put("user_type", user_type)
                .putIfNotEmpty("line_id_in", lineInRequestId)
                .putIfNotEmpty("line_id_out", lineOutRequestId);

        presenter.virtualTransfer(jsonBuilder.getJson().toString(), this);
    }
}
