/*
 * Forwards a delivery-arrival request (network and link id) to the ApiRepository unchanged and
 * reports the result to the view. The presenter is its own listener: success hands the view the
 * whole ApiResponse, failure only the error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DeliveryArrivalApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckDetailPresenter implements DeliveryArrivalApi.Callback2, ResponseListener {
    private final DeliveryArrivalApi.View2 view;
    private final DeliveryArrivalApi.Listener model;

    public TruckDetailPresenter(DeliveryArrivalApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDeliveryArrival(String network, String linkId) {
        model.deliveryArrival(network, linkId, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // return_message错误 请求失败
        view.showDeliveryArrivalError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // return_data 数据 请求成功
        view.showDeliveryArrival(response);
    }
}
