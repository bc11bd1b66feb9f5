/*
 * Requests driver suggestions from the BillApi model using an expense_id and passes the reply to
 * the view. Failures go to onDriverSugError and successes to onDriverSugLoaded. The presenter does
 * not implement ResponseListener, so each call creates its own anonymous listener that captures
 * the view field.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.DriverSugApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseRemovePresenter implements DriverSugApi.Listener {

    private DriverSugApi.View view;
    private DriverSugApi.ResultListener model;

    public ReimburseRemovePresenter(DriverSugApi.View restView) {
        view = restView;
        model = new BillApi();
    }


    @Override
    public void onError(String expense_id) {
        // The reply is not parsed; the view receives the raw ApiResponse in both cases.
        model.onDriverSugResult(expense_id, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onDriverSugError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onDriverSugLoaded(response);
            }
        });
    }
}
