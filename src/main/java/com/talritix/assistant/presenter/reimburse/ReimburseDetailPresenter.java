/*
 * Sends a cancel-check request with an apply_id and an opinion to the BillApi model. The reply
 * comes back to the view's cancelBalance success and error callbacks. This presenter is both the
 * view's Listener and the model's ResponseListener.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CancelCheckApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseDetailPresenter implements CancelCheckApi.Listener, ResponseListener {

    private CancelCheckApi.Callback2 view;
    CancelCheckApi.ResultListener model;

    public ReimburseDetailPresenter(CancelCheckApi.Callback2 restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.cancelBalanceError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.cancelBalanceSuccess(response);
    }

    @Override
    public void onSuccess(String apply_id, String opinion) {
        // The two values go to the model's onResult as separate arguments; no JSON is built here.
        model.onResult(apply_id, opinion, this);
    }

}
