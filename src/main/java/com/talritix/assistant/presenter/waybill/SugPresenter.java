/*
 * Loads the arrival records for a group, company, department and user and converts them into
 * SugBean objects. onResult sends the identifiers as JSON through an OrderRequestService, and the
 * reply returns to this presenter. On failure it passes on the server's error message; on success
 * it parses the response data as a JSON array.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ArrivalListApi.ArrivalListCallback;
import com.talritix.assistant.api.order.ArrivalListApi.ArrivalListFailureListener;
import com.talritix.assistant.api.order.ArrivalListApi.ArrivalListResponseHandler;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class SugPresenter implements ArrivalListCallback, ResponseListener {

    private ArrivalListFailureListener view;
    private ArrivalListResponseHandler model;

    public SugPresenter(ArrivalListFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onResult(String groupId, String corpId, String department_id, String user_id) {

        JsonObject gloJson = new JsonObject();

        gloJson.addProperty("group_id", groupId);
        // corpId is sent under the key "company_id".
        gloJson.addProperty("company_id", corpId);
        gloJson.addProperty("department_id", department_id);
        gloJson.addProperty("user_id", user_id);

        model.requestArrivalList(gloJson.toString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onMessage(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {

        String dataString = response.getData();

        ArrayList<SugBean> data = new ArrayList<>();

        // A JSONException is only printed, and the view still receives whatever was collected,
        // which is an empty list when the array itself cannot be parsed.
        try {
            JSONArray items = new JSONArray(dataString);

            for (int i = 0; i < items.length(); i++) {
                new SugBean();
                // optString returns each element as text, so nested objects are also handed to
                // SugBean.objectFromData as strings; a three-element array produces three list
                // entries.
                data.add(SugBean.objectFromData(items.optString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // onData is called on every successful response, even when parsing failed.
        view.onData(data);
    }
}
