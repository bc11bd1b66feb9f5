/*
 * Fetches basic suggestions for a keyword and converts the response into a list of PreSugBean for
 * the view. onError builds a one-key JSON body and starts the request with the presenter as
 * listener, and onSuccess parses the returned JSON array element by element.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.BasicSuggestApi.BasicSuggestCallback;
import com.talritix.assistant.api.order.BasicSuggestApi.BasicSuggestListener;
import com.talritix.assistant.api.order.BasicSuggestApi.BasicSuggestResponder;
import com.talritix.assistant.model.entity.waybill.PreSugBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class PreSugPresenter implements BasicSuggestCallback, ResponseListener {
    private BasicSuggestListener view;
    private BasicSuggestResponder model;

    public PreSugPresenter(BasicSuggestListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onError(String keyword) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request below is still sent with
            // whatever the object holds.
            jsonObject.put("search", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.requestBasicSuggest(jsonObject.toString(), this);

    }


    @Override
    public void onSuccess(ApiResponse response) {
        String s = response.getData();

        List<PreSugBean> preSugBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                PreSugBean preSugBean = new PreSugBean();
                // Each element is read as text with optString and parsed by the bean, and the list
                // keeps the object that objectFromData returns.
                preSugBeans.add(preSugBean.objectFromData(jsonArray.optString(i)));

            }
        } catch (JSONException e) {
            // Data that is not a JSON array leaves the list empty, and that empty list still goes
            // to view.onSuccess rather than to onFailure.
            e.printStackTrace();
        }

        view.onSuccess(preSugBeans);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }
}
