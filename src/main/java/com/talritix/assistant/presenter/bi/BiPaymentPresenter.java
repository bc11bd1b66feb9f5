/*
 * Builds a paged, filtered payment report query from the view's parameters, sends it through
 * ReportApi, and gives the view either the converted BIPaymentBean or the error message. Every
 * request asks for page 1 with at most 100 rows, an empty sort list and an empty cid. The query
 * object holds only the conditions whose inputs are non-empty, and the filter array is always sent
 * empty.
 */
package com.talritix.assistant.presenter.bi;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ReportApi;
import com.talritix.assistant.report.PaymentApi;
import com.talritix.assistant.model.entity.report.BIPaymentBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BiPaymentPresenter implements PaymentApi.ListCallback, ResponseListener {
    private PaymentApi.Listener view;
    private PaymentApi.ResponseCallback api;
    public BiPaymentPresenter(PaymentApi.Listener view){
        this.view = view;
        this.api = new ReportApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Only the error message text reaches the view, not the whole response.
        this.view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.view.onPaymentLoaded(new BIPaymentBean().objectFromData(response));
    }

    @Override
    public void onResult(String company_id, String category, String report_name, String type, String fetch_mode, String id, String s_date, String e_date) {

        JsonObject json = new JsonObject();
        json.addProperty("category",    category);
        json.addProperty("tab",         report_name);
        json.addProperty("page_num",    "1");
        json.addProperty("page_size",   "100");
        json.addProperty("type",        type);
        json.addProperty("cid",         "");
        json.addProperty("fetch_mode",  fetch_mode);
        json.add("sort",   new JsonArray());

        JsonArray filter = new JsonArray();

        JsonObject query = new JsonObject();
        // A null or empty company id leaves com_id out of the query instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(company_id)) {
            query.addProperty("com_id", company_id);
        }
        // the id filter key depends on the detail type
        if (!TextUtils.isEmpty(id)) {
            // A type not listed here adds no id condition, so the id is dropped; switching on a
            // null String throws NullPointerException, so type must be non-null whenever id is
            // set.
            switch (type) {
                case "consignor_detail":
                    query.addProperty("cor_id", id );
                    break;

                case "consignee_detail":
                    query.addProperty("cee_id", id );
                    break;

                case "partner_detail":
                    query.addProperty("trans_dn_carrier_id", id);
                    break;

                case "settle_batch_start_detail":
                    query.addProperty("b_dr_id", id);
                    break;
            }
        }

        // The range is added only when both ends are present, giving billing_date as [[">=",
        // s_date], ["<=", e_date]]; with only one end given, no date condition is sent.
        if (!TextUtils.isEmpty(s_date) && !TextUtils.isEmpty(e_date)) {
            JsonArray array = new JsonArray();

            JsonArray ge = new JsonArray();
            ge.add(">=");
            ge.add(s_date);

            JsonArray le = new JsonArray();
            le.add("<=");
            le.add(e_date);

            array.add(ge);
            array.add(le);

            query.add("billing_date", array);
        }

        json.add("query", query);
        // The conditions travel in query; filter stays an empty array.
        json.add("filter", filter);

        api.onPaymentResponse(json.toString(), this);
    }
}
