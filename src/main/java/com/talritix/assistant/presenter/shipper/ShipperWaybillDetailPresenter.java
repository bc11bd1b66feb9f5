/*
 * Fetches one waybill by its number through SettingApi, parses the response into
 * ShipperWaybillDetailInfo, and gives the view either that object or the error message. The
 * onSuccess taking a String starts the request, and the onSuccess taking an ApiResponse is the
 * callback it triggers.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SettingApi;
import com.talritix.assistant.shipper.OrderDetailApi;
import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;

public class ShipperWaybillDetailPresenter implements ResponseListener, OrderDetailApi.Presenter {
    private OrderDetailApi.Listener view;
    OrderDetailApi.ResponseCallback api;
    public ShipperWaybillDetailPresenter(OrderDetailApi.Listener view){
        this.view = view;
        api = new SettingApi();
    }


    @Override
    public void onFailure(ApiResponse response) {
        this.view.onWaybillDetailError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onWaybillDetailLoaded(ShipperWaybillDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onSuccess(String waybillNo) {
        api.fetchWaybillDetail(waybillNo, this);
    }
}
