/*
 * Sends a caller-built JSON body to postBatchInwhQuery and routes the reply: failure goes to
 * onStockInFailed and success to onStockedIn.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.BatchInwh;

/**
 * Submits the scanned numbers for stock-in (batchInwh) and passes the raw response to the view.
 */
public class DetailPresenter implements BatchInwh.Callback2 {

    private BatchInwh.Listener view;
    private BatchInwh.ResultHandler model;

    public DetailPresenter(BatchInwh.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String json) {
        // The json string is passed on as given, and nothing here inspects it, so building and
        // checking it is the caller's job.
        model.postBatchInwhQuery(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onStockInFailed(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onStockedIn(apiResponse);
            }
        });
    }

}
