/*
 * Asks the repository for a batch's details and hands a parsed result back to the view. Calling
 * onError(batchId, version) passes both values to the model's onResponse with this presenter as
 * the listener. The reply comes back through onSuccess, which turns the response data into a
 * CarBatchDetail, or through onFailure, which forwards the raw response.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.api.order.BatchDetailApi;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CarBatchDetailPresenter implements BatchDetailApi.BatchDetailCallback, ResponseListener {
    private BatchDetailApi.BatchDetailListener view;
    BatchDetailApi.BatchDetailResponder model;

    public CarBatchDetailPresenter(BatchDetailApi.BatchDetailListener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        CarBatchDetail obj = CarBatchDetail.objectFromData(response.getData());
        view.onSuccess(obj);
    }

    @Override
    public void onError(String batchId, int version) { model.onResponse(batchId, version, this);
    }
}
