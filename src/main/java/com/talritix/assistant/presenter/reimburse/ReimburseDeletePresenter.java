/*
 * Sends an org-suggestion request keyed by an expense_id to the BillApi model, using a new
 * anonymous listener for each call. Success and failure replies both reach the same view method,
 * onOrgSugNetworkError. The ApiResponse is the only thing that tells them apart.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.OrgSugApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseDeletePresenter implements OrgSugApi.Listener {

    private OrgSugApi.Callback view;
    private OrgSugApi.ResultListener model;

    public ReimburseDeletePresenter(OrgSugApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }


    @Override
    public void onError(String expense_id) {
        // The presenter is not itself a ResponseListener, so this anonymous listener is what
        // carries the reply to the view.
        model.onOrgSugResult(expense_id, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onOrgSugNetworkError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onOrgSugNetworkError(response);
            }
        });
    }
}
