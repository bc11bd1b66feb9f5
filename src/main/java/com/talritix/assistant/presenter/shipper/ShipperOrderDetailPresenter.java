/*
 * Fetches one order by its id through SettingApi, parses the response into ShipperOrderDetailInfo,
 * and gives the view either that object or the error message. The onSuccess taking a String starts
 * the request, and the onSuccess taking an ApiResponse is the callback it triggers.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SettingApi;
import com.talritix.assistant.shipper.ReservationEditApi;
import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;

public class ShipperOrderDetailPresenter implements ResponseListener, ReservationEditApi.Presenter {
    private ReservationEditApi.Listener view;
    ReservationEditApi.ResponseCallback api;
    public ShipperOrderDetailPresenter(ReservationEditApi.Listener view){
        this.view = view;
        api = new SettingApi();
    }


    @Override
    public void onFailure(ApiResponse response) {
        this.view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onOrderDetailLoaded(ShipperOrderDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onSuccess(String books_id) {
        api.fetchOrderDetail(books_id, this);
    }
}
