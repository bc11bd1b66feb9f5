/*
 * Sends delivery-loading requests through the ApiRepository, either for one link id or with
 * network, link id and operation type. Both requests use this presenter as their listener, so
 * their replies land in the same onSuccess and onFailure. From the callback alone the view cannot
 * tell which request answered.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DeliveryLoadingApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckStatusPresenter implements DeliveryLoadingApi.Callback2, ResponseListener {
    private final DeliveryLoadingApi.View2 view;
    private final DeliveryLoadingApi.Listener model;

    public TruckStatusPresenter(DeliveryLoadingApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDeliveryLoading(String linkId) {
        model.deliveryLoading(linkId, this);
    }

    @Override
    public void requestDeliveryLoadingBatch(String network, String linkId, String opType) {
        model.deliveryLoadingBatch(network, linkId, opType, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // return_message错误 请求失败
        view.showDeliveryLoadingError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // return_data 数据 请求成功
        view.showDeliveryLoading(response);
    }
}
