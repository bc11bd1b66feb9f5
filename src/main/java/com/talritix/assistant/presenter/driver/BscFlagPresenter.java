/*
 * Sends a delivery-batch status change for one batch. onDeliBatch posts b_basic_id and bsc_flag
 * through an OrderRepositoryImpl, and the listener calls onDeliBatchSuccess or onDeliBatchError
 * with the server message.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.DeliBatchService;

/**
 * 批次状态
 *
 */
public class BscFlagPresenter implements DeliBatchService.DeliBatchCallback {

    DeliBatchService.DeliBatchListener view;
    DeliBatchService.DeliBatchResultCallback model;

    public BscFlagPresenter(DeliBatchService.DeliBatchListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onDeliBatch(String bBasicId, String bscFlag) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("bsc_flag", bscFlag);
        model.requestDeliBatch(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                // On success the message text also comes from getErrmsg, together with the flag
                // that was sent, so the view can update the matching status.
                view.onDeliBatchSuccess(t.getErrmsg(),bscFlag);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onDeliBatchError(t.getErrmsg(),bscFlag);
            }
        });
    }
}
