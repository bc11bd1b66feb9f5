/*
 * Posts a caller-built JSON body through postOrderQuery and forwards the unparsed ApiResponse to
 * the view.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ReceiptOp;

public class PageListPresenter implements ReceiptOp.Callback2 {

    private ReceiptOp.Listener view;
    private ReceiptOp.ResultHandler model;

    public PageListPresenter(ReceiptOp.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        model.postOrderQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // Failure is delivered to view.onWarning and success to view.onError, so the
                // view's onError handler is the one that receives successful replies.
                view.onWarning(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onError(apiResponse);
            }
        });
    }

}
