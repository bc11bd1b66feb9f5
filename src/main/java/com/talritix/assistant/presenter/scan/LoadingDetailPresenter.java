/*
 * Requests one page of loading detail for a batch link id through postLoadDetailPage and passes
 * the unparsed ApiResponse to the view.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ReceiptScan;

public class LoadingDetailPresenter implements ReceiptScan.Callback2 {

    private ReceiptScan.Listener view;
    private ReceiptScan.ResultHandler model;

    public LoadingDetailPresenter(ReceiptScan.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String bLinkId, int page) {
        // The page number reaches the model unchanged and no paging state is kept here, so the
        // caller tracks which page to ask for next.
        model.postLoadDetailPage(bLinkId, page, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // Failure goes to onError and success goes to onWarning, each with the whole
                // ApiResponse.
                view.onError(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onWarning(apiResponse);
            }
        });
    }

}
