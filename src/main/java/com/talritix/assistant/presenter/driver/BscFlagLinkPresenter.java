/*
 * Sends a pickup-batch status change for one batch and reports the outcome. onPickupBatch posts
 * b_basic_id and bsc_flag through an OrderRepositoryImpl, and the listener reports back to the
 * view.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.PickupBatchService;

/**
 * 批次状态
 *
 */
public class BscFlagLinkPresenter implements PickupBatchService.PickupBatchCallback  {

    PickupBatchService.PickupBatchListener view;
    PickupBatchService.PickupBatchResultCallback model;

    public BscFlagLinkPresenter(PickupBatchService.PickupBatchListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onPickupBatch(String bBasicId, String bscFlag) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("bsc_flag", bscFlag);
        model.requestPickupBatch(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                // The requested flag is echoed back with the server message in both outcomes, so
                // the view knows which status a reply belongs to without keeping its own copy.
                view.onPickupBatchSuccess(t.getErrmsg(),bscFlag);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onPickupBatchError(t.getErrmsg(),bscFlag);
            }
        });
    }
}
