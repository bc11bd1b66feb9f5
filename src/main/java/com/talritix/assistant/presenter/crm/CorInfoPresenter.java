/*
 * Fetches a customer's basic information by company id and customer id and passes it to the view.
 * onResult builds the request JSON and sends it through a SignRepositoryImpl with this presenter
 * as the listener. onSuccess parses the data field into a CorInfo, and onFailure forwards the raw
 * response.
 */
package com.talritix.assistant.presenter.crm;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SignRepositoryImpl;
import com.talritix.assistant.crm.CorInfoService;
import com.talritix.assistant.model.entity.crm.CorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户基本信息
 *
 */
public class CorInfoPresenter implements CorInfoService.CorInfoCallback, ResponseListener {

    private CorInfoService.CorInfoListener view;

    private CorInfoService.CorInfoResultCallback model;

    public CorInfoPresenter(CorInfoService.CorInfoListener view) {

        this.view = view;
        this.model = new SignRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {

        view.onCorInfoError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {

        CorInfo corInfo = null;
        try {
            JSONObject object = new JSONObject(t.getData());
            // With no data key, or if the body is not valid JSON, corInfo stays null and the view
            // still receives onCorInfo(null).
            if (object.has("data")) {
                corInfo = CorInfo.objectFromData(object.optString("data", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.onCorInfo(corInfo);
    }

    @Override
    public void onResult(String companyID, String corID) {

        String json = new JsonBuilder()
                .put("company_id", companyID)
                .put("cor_id", corID)
                .getJson().toString();

        model.requestCorInfo(json, this);
    }
}
