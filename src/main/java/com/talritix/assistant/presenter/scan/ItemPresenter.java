/*
 * Posts a caller-built JSON body through OrderRequestService's requestCoHandleBatch and reports
 * both outcomes to a single listener.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.receipt.contract.CoHandleByBatch;

public class ItemPresenter implements CoHandleByBatch.Callback2 {

    /**
     * Although this field is typed as the API's failure listener, it receives both outcomes: the
     * full ApiResponse on failure and only the data string on success.
     */
    private CoHandleBatchApi.CoHandleBatchFailureListener view;
    private CoHandleBatchApi.CoHandleBatchResponseHandler model;

    public ItemPresenter(CoHandleBatchApi.CoHandleBatchFailureListener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onSuccess(String json) {
        model.requestCoHandleBatch(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailed(apiResponse);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Only getData is passed on, so the view never sees the success message or any
                // other response field.
                view.onMessage(apiResponse.getData());
            }
        });
    }

}
