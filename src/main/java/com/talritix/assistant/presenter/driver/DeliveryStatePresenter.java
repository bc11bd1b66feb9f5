/*
 * Updates the delivery state of one order within a batch. onDeliOrder posts the batch id, the
 * order link id and the delivery_st value through an OrderRepositoryImpl. The listener forwards
 * the server message and the requested state to onDeliOrderSuccess or onDeliOrderError.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.DeliOrderService;

/**
 * 派送状态
 *
 */
public class DeliveryStatePresenter implements DeliOrderService.DeliOrderCallback {

    DeliOrderService.DeliOrderListener view;
    DeliOrderService.DeliOrderResultCallback model;

    public DeliveryStatePresenter(DeliOrderService.DeliOrderListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();

    }

    @Override
    public void onDeliOrder(String bBasicId, String odLinkId, String deliveryState) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("od_link_id", odLinkId);
        // The state put here is the same value returned to the view in either callback, so the
        // view can tell which change a reply answers.
        jsonBuilder.put("delivery_st", deliveryState);
        model.requestDeliOrder(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                view.onDeliOrderSuccess(t.getErrmsg(),deliveryState);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onDeliOrderError(t.getErrmsg(),deliveryState);
            }
        });
    }
}
