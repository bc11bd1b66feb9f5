/*
 * Forwards a delivery-complete request for one link id to the ApiRepository and reports the result
 * to the view. The presenter is its own listener: success hands over the whole ApiResponse,
 * failure only the error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DeliveryCompleteApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckSearchPresenter implements DeliveryCompleteApi.Callback2, ResponseListener {
    private final DeliveryCompleteApi.View2 view;
    private final DeliveryCompleteApi.Listener model;

    public TruckSearchPresenter(DeliveryCompleteApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDeliveryComplete(String linkId) {
        model.deliveryComplete(linkId, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // return_message错误 请求失败
        view.showDeliveryCompleteError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // return_data 数据 请求成功
        view.showDeliveryComplete(response);
    }
}
