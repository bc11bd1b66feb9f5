/*
 * Sends a link-company request for one apply_id to the BillApi model through a listener created
 * for each call. A failure goes to onLinkCompanyServerError on the view and a success to
 * onLinkCompanyNetworkError.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.LinkCompanyApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseSubmitPresenter implements LinkCompanyApi.Listener {

    private LinkCompanyApi.Callback view;
    private LinkCompanyApi.ResultListener model;

    public ReimburseSubmitPresenter(LinkCompanyApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }


    @Override
    public void onError(String apply_id) {
        // The presenter is not itself a ResponseListener, so this anonymous listener captures the
        // view field to route the reply. The raw ApiResponse is passed in both cases.
        model.onLinkCompanyResult(apply_id, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onLinkCompanyServerError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onLinkCompanyNetworkError(response);
            }
        });
    }
}
