/*
 * Passes a number and an attachment value to the BillApi model's receipt request, with this
 * presenter as the listener. The reply goes back to the view: a success to onRequestSuccess and a
 * failure to onRequestError.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.OnReceiptApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseAttachmentPresenter implements OnReceiptApi.Listener, ResponseListener {

    private OnReceiptApi.Callback2 view;
    OnReceiptApi.ResultListener model;

    public ReimburseAttachmentPresenter(OnReceiptApi.Callback2 restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onRequestError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onRequestSuccess(response);
    }

    @Override
    public void onSuccess(String number, String attachment) {
        // Both values are forwarded unchanged as separate arguments.
        model.onReceiptResult(number, attachment, this);
    }

}
