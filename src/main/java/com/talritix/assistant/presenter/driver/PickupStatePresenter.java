/*
 * Updates the pickup state of one order in a batch. onPickupOrder posts b_basic_id, od_link_id and
 * pickup_st through an OrderRepositoryImpl. The listener hands the server message and the
 * requested state to onPickupOrderSuccess or onPickupOrderError.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.PickupOrderService;

/**
 * 提货状态
 *
 */
public class PickupStatePresenter implements PickupOrderService.PickupOrderCallback {

    PickupOrderService.PickupOrderListener view;
    PickupOrderService.PickupOrderResultCallback model;

    public PickupStatePresenter(PickupOrderService.PickupOrderListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onPickupOrder(String bBasicId, String odLinkId, final String pickupState) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("od_link_id", odLinkId);
        // pickupState is declared final so the anonymous listener can capture it and return it to
        // the view with each reply.
        jsonBuilder.put("pickup_st", pickupState);
        model.requestPickupOrder(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                view.onPickupOrderSuccess(t.getErrmsg(),pickupState);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onPickupOrderError(t.getErrmsg(),pickupState);
            }
        });
    }
}
