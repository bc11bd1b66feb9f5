/*
 * Checks whether an order number already exists on the server and reports the parsed result to the
 * view. onError wraps the number in a one-field JSON body and the service sends it. On success a
 * Gson parse of the response data into CoHandleSuccess goes to onOrderCheckSuccess, while a
 * failure passes on only the error message.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderExistCheckApi.OrderExistCheckCallback;
import com.talritix.assistant.api.order.OrderExistCheckApi.OrderExistCheckListener;
import com.talritix.assistant.api.order.OrderExistCheckApi.OrderExistCheckResponder;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.internet.ResponseListener;

public class CoHandlePresenter implements OrderExistCheckCallback {
    /**
     * Both fields are final and set once in the constructor, so a presenter stays bound to a
     * single view and service for its lifetime.
     */
    private final OrderExistCheckListener view;
    private final OrderExistCheckResponder model;

    public CoHandlePresenter(OrderExistCheckListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onError(String orderNum) {
        JsonObject jsonObject = new JsonObject();
        // The request body is a single-key object of the form {"order_num": orderNum}, serialised
        // by toString.
        jsonObject.addProperty("order_num", orderNum);
        model.requestCheckOrderExisted(jsonObject.toString(), new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                CoHandleSuccess coHandleSuccess = GsonUtil.getGson().fromJson(response.getData(), CoHandleSuccess.class);
                view.onOrderCheckSuccess(coHandleSuccess);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onOrderCheckFailed(response.getErrmsg());
            }
        });
    }
}
