/*
 * Turns a customer-category BI filter into a JSON request, sends it through the SignRepositoryImpl
 * created in the constructor, and hands the parsed result or the failure back to the view. The
 * presenter registers itself as the response listener, so onFilterChanged must run before
 * onSuccess or onFailure can fire.
 */
package com.talritix.assistant.presenter.bi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SignRepositoryImpl;
import com.talritix.assistant.report.CrmReportApi;
import com.talritix.assistant.model.entity.report.BICrmInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BiCrmInfoPresenter implements CrmReportApi.Presenter, ResponseListener {
    private CrmReportApi.Listener view;
    private CrmReportApi.ResponseCallback api;

    public BiCrmInfoPresenter(CrmReportApi.Listener view){
        this.view = view;
        this.api = new SignRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {

        // Stays null when the body has no "data" key or is not valid JSON, so the view must accept
        // a null BICrmInfo.
        BICrmInfo data = null;

        try {
            JSONObject object = new JSONObject(response.getData());
            if (object.has("data")) {
                // optString returns the value as text, so a nested object reaches
                // BICrmInfo.objectFromData as its JSON string.
                data = BICrmInfo.objectFromData(object.optString("data",""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.view.onCrmLoaded(data);
    }

    @Override
    public void onFilterChanged(String company_id, String s_date, String e_date, String date_divide) {
        // All keys except company, dates and date_divide are fixed; they select the customer total
        // report returned in the body.
        String json = new JsonBuilder()
                .put("tab",         "cor_bi_list")
                .put("company_id",  company_id)
                .put("start_date",  s_date)
                .put("end_date",    e_date)
                .put("date_divide", date_divide)
                .put("data_content","total")
                .put("fetch_mode",  "body")
                .put("report", "1")
                .put("category","Customer").getJson().toString();

        api.onResponse(json, this);
    }
}
