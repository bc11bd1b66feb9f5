/*
 * Builds a paged e-bill query, sends it through StatRepositoryImpl and reports the parsed page or
 * the error text to the view. The presenter is its own ResponseListener, so every fetchBill call
 * ends in onSuccess or onFailure below.
 */
package com.talritix.assistant.presenter.ebill;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.impl.StatRepositoryImpl;
import com.talritix.assistant.customerbill.EbillContract;
import com.talritix.assistant.model.entity.ebill.EbillInfo;

/**
 * Loads one page of a customer's e-bill (as consignor "cor" or consignee "cee") for a date range.
 */
public class EbillListPresenter implements ResponseListener {

    private final EbillContract.Listener view;
    private final EbillContract.Handler model = new StatRepositoryImpl();

    public EbillListPresenter(EbillContract.Listener view) {
        this.view = view;
    }

    public void fetchBill(String type, String id, String startDate, String endDate, int pageNum, int pageSize) {
        // page_num and page_size go out as JSON numbers and the other keys as strings; for
        // example, page 2 of size 20 gives "page_num":2,"page_size":20.
        JsonObject req = new JsonObject();
        req.addProperty("type", type);
        req.addProperty("id", id);
        req.addProperty("start_date", startDate);
        req.addProperty("end_date", endDate);
        req.addProperty("page_num", pageNum);
        req.addProperty("page_size", pageSize);
        model.request(req.toString(), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(EbillInfo.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }
}
