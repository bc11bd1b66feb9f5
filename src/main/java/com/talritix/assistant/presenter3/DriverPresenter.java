/*
 * Relays a delivery-cancel request (network, link id, operation type) straight to the
 * ApiRepository, with no body building, and reports the outcome to the view. The presenter is its
 * own listener: on success the whole ApiResponse goes to the view, on failure only its error
 * message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DeliveryCancelApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class DriverPresenter implements DeliveryCancelApi.Callback2, ResponseListener {
    private final DeliveryCancelApi.View2 view;
    private final DeliveryCancelApi.Listener model;

    public DriverPresenter(DeliveryCancelApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDeliveryCancel(String network, String linkId, String opType) {
        model.deliveryCancel(network, linkId, opType, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // return_message错误 请求失败
        view.showDeliveryCancelError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // return_data 数据 请求成功
        view.showDeliveryCancel(response);
    }
}
