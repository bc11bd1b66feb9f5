/*
 * Submits a trace for one batch and reports the outcome to the view. submitTrace passes the batch
 * id to the repository's postBatchQuery with this presenter as the listener. On success the
 * response payload is ignored and only view.onComplete is called. On failure the whole ApiResponse
 * is forwarded.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.api.order.TruckOpTraceApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CommentPresenter implements TruckOpTraceApi.TruckOpTraceCallback, ResponseListener {

    private TruckOpTraceApi.TruckOpTraceListener view;

    private TruckOpTraceApi.TruckOpTraceResponder model;

    public CommentPresenter(TruckOpTraceApi.TruckOpTraceListener view) {
        this.view = view;

        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);

    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onComplete();

    }

    @Override
    public void submitTrace(String batchId) {
        model.postBatchQuery(batchId, this);

    }
}
