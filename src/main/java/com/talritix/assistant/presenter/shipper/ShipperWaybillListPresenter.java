/*
 * Sends a paged waybill search built from a key, a query type and paging values through
 * SettingApi. The parsed ShipperWaybillListInfo goes to onWaybillListLoaded, and a failure passes
 * the whole response to the view rather than just the message.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SettingApi;
import com.talritix.assistant.shipper.ReservationQueryApi;
import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;
import com.google.gson.JsonObject;

public class ShipperWaybillListPresenter implements ResponseListener, ReservationQueryApi.Presenter {
    private ReservationQueryApi.Listener view;
    ReservationQueryApi.ResponseCallback api;
    public ShipperWaybillListPresenter(ReservationQueryApi.Listener view){
        this.view = view;
        api = new SettingApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onWaybillListLoaded(ShipperWaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onQueryRange(String key, String query_type, int page_num, int page_size) {
        JsonObject json = new JsonObject();
        json.addProperty("query",       key);
        json.addProperty("query_type",  query_type);
        // The int overload stores JSON numbers, so page 2 of size 20 is sent as
        // "page_num":2,"page_size":20, not as quoted strings.
        json.addProperty("page_num",    page_num);
        json.addProperty("page_size",   page_size);

        api.onResponse(json.toString(), this);
    }
}
