/*
 * Sends shipment details through the payBy3Cost call of a FinanceApiService model and relays the
 * reply to the view. onResult takes payer, start and end station, goods count, volume, weight and
 * pickup as strings. It registers this presenter as listener, so the response reaches the view
 * unchanged through onSuccess or onFailure.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.PayBy3CostApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ShipmentPresenter implements ResponseListener, PayBy3CostApi.PayBy3CostCallback {
    private PayBy3CostApi.PayBy3CostRequestCallback view;
    PayBy3CostApi.PayBy3CostPresenter model;

    public ShipmentPresenter(PayBy3CostApi.PayBy3CostRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult(String payer, String startStation, String endStation, String goodsNum, String goodsVol, String goodsWeight, String pickup) {
        // The seven strings keep their order and nothing is parsed or checked here.
        model.payBy3Cost(payer, startStation, endStation, goodsNum, goodsVol, goodsWeight, pickup, this);
    }
}
