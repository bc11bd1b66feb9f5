/*
 * Fetches consignee suggestions for a caller-built JSON query and turns the response into a list
 * of ConsigneeBean for the view. The presenter is its own ResponseListener, so onSelect only
 * forwards the query and all parsing happens in onSuccess.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CeeSuggestApi.CeeSuggestCallback;
import com.talritix.assistant.api.order.CeeSuggestApi.CeeSuggestListener;
import com.talritix.assistant.api.order.CeeSuggestApi.CeeSuggestResponder;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ConsigneePresenter implements CeeSuggestCallback, ResponseListener {
    private CeeSuggestListener view;
    private CeeSuggestResponder model;


    public ConsigneePresenter(CeeSuggestListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onSelect(JsonObject jsonObject) {
        model.requestCeeSug(jsonObject, this);
    }


    @Override
    public void onSuccess(ApiResponse response) {
        // The data is expected to be a JSON array, and each of its elements is parsed separately.
        String s = response.getData();

        List<ConsigneeBean> consigneeBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                ConsigneeBean consigneeBean = new ConsigneeBean();
                // optString yields each element as text, objects included, and objectFromData
                // converts that text; the list stores the bean it returns, not the fresh instance.
                consigneeBeans.add(consigneeBean.objectFromData(jsonArray.optString(i)));

            }
        } catch (JSONException e) {
            // If the data is not a JSON array the list stays empty, and it is still delivered
            // through onCeeSugSuccess rather than the failure callback.
            e.printStackTrace();
        }

        view.onCeeSugSuccess(consigneeBeans);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCeeSugFailed(response.getErrmsg());
    }
}
