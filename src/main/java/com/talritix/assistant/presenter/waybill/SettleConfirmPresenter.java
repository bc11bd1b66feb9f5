/*
 * Builds the settlement-confirmation request for a company and returns a parsed
 * SettleWaybillConfirmInfo to the view. onError(companyId) assembles a small JSON body and sends
 * it as a string to OrderRequestService. The reply arrives in onSuccess, which parses the response
 * data, or in onFailure, which passes only the error message text rather than the whole response.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettleBillBuildingApi;
import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;
import com.google.gson.JsonObject;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class SettleConfirmPresenter implements SettleBillBuildingApi.SettleBillBuildingCallback, ResponseListener {

    private SettleBillBuildingApi.SettleBillBuildingListener view;
    private SettleBillBuildingApi.SettleBillBuildingResponder model;
    public SettleConfirmPresenter(SettleBillBuildingApi.SettleBillBuildingListener view) {
        this.view = view;
        this.model = new OrderRequestService();

    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());

    }

    @Override
    public void onSuccess(ApiResponse response) {
        SettleWaybillConfirmInfo obj = SettleWaybillConfirmInfo.objectFromData(response.getData());
        view.onSuccess(obj);

    }

    @Override
    public void onError(String companyId) {
        // "tab" and "type" are both fixed to "settle", so only com_id changes between calls; for
        // companyId "12" the body is {"tab":"settle","type":"settle","com_id":"12"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tab", "settle");
        jsonObject.addProperty("type", "settle");
        jsonObject.addProperty("com_id", companyId);
        model.requestSettleBillBuilding(jsonObject.toString(), this);

    }
}
