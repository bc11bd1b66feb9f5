/*
 * Sends the receipt/payment report's date range, grouping, company and check date as one flat JSON
 * object through ReportApi. The view then gets either the parsed BIReceiptPaymentBean or the error
 * message. The five-string onSuccess starts the request; the onSuccess taking an ApiResponse is
 * the callback it triggers, because the presenter passes itself as the listener.
 */
package com.talritix.assistant.presenter.bi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ReportApi;
import com.talritix.assistant.report.ReceiptPaymentApi;
import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;
import com.google.gson.JsonObject;

public class BiReceiptPaymentPresenter implements ReceiptPaymentApi.Presenter, ResponseListener {
    private ReceiptPaymentApi.Listener view;
    private ReceiptPaymentApi.ResponseCallback api;

    public BiReceiptPaymentPresenter(ReceiptPaymentApi.Listener view){
        this.view = view;
        this.api = new ReportApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onReceiptLoaded(BIReceiptPaymentBean.objectFromData(response.getData()));
    }

    @Override
    public void onSuccess(String start_date, String end_date, String date_divide, String company_id, String check_date) {
        // Each argument is copied under its own name, with no checks for empty values and no
        // paging or defaults added.
        JsonObject json = new JsonObject();
        json.addProperty("start_date",      start_date);
        json.addProperty("end_date",        end_date);
        json.addProperty("date_divide",     date_divide);
        json.addProperty("company_id",      company_id);
        json.addProperty("check_date",      check_date);
        api.onResponse(json.toString(), this);
    }
}
