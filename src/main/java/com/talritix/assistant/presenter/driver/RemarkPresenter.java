/*
 * Marks one order as not signed for, with an optional description. onUnsignOrder builds the
 * request body and sends it through an OrderRepositoryImpl. The listener passes the server message
 * to onUnsignOrderSuccess or onUnsignOrderError.
 */
package com.talritix.assistant.presenter.driver;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.UnsignOrderService;

/**
 * 未签收
 *
 */
public class RemarkPresenter implements UnsignOrderService.UnsignOrderCallback {

    UnsignOrderService.UnsignOrderListener view;
    UnsignOrderService.UnsignOrderResultCallback model;

    public RemarkPresenter(UnsignOrderService.UnsignOrderListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onUnsignOrder(String bBasicId, String odLinkId, String description) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("od_link_id", odLinkId);
        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves the
        // description key out of the body instead of sending it blank.
        if (!TextUtils.isEmpty(description)){
           jsonBuilder.put("description", description);
        }
        model.requestUnsignOrder(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                view.onUnsignOrderSuccess(t.getErrmsg());
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onUnsignOrderError(t.getErrmsg());
            }
        });
    }
}
