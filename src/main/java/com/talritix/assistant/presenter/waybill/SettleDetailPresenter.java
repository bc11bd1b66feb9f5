/*
 * Sends one settle-detail request and turns the reply into a SettleWaybillDetailInfo for the view.
 * loadSettleDetail starts an RxJava call whose subscriber, built by ApiClient from this presenter,
 * reports back through onSuccess or onFailure. The view given to the constructor receives either
 * the parsed bill or the server's error text.
 */
package com.talritix.assistant.presenter.waybill;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.order.SettleDetailApi;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;

/**
 * Loads one settlement bill (its waybills and pay modes) for the settle detail screen.
 */
public class SettleDetailPresenter implements SettleDetailApi.SettleDetailCallback, ResponseListener {

    private final SettleDetailApi.SettleDetailListener view;

    public SettleDetailPresenter(SettleDetailApi.SettleDetailListener view) {
        this.view = view;
    }

    /** Requests the bill with the given batch id. */
    @Override
    public void loadSettleDetail(String wbBatchId) {
        // The body is a one-field JSON object, e.g. {"wb_batch_id":"B1"}, sent as a string.
        JsonObject req = new JsonObject();
        req.addProperty("wb_batch_id", wbBatchId);
        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, so the view callbacks may touch the UI.
        ApiClient.getInstance().createService(SettleDetailApi.SettleDetailService.class)
                .settleDetail(req.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(SettleWaybillDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }
}
