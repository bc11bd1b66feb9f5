/*
 * Fetches member suggestions for a search group and a query, and turns the response into a list of
 * ConsignorBean for the view. onResult sends the type and the query through the order request
 * service with this presenter as listener. onSuccess parses the data as a JSON array and converts
 * the elements in order. onFailure shows only the error message.
 */
package com.talritix.assistant.h.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.suggest.MemberSugContract;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ConsignorPresenter implements MemberSugContract.ConsignorPresenterContract, ResponseListener {

    private MemberSugContract.ConsignorView view;

    private MemberSugContract.ConsignorModel model;

    public ConsignorPresenter(MemberSugContract.ConsignorView view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String data = response.getData();
        ArrayList<ConsignorBean> list = new ArrayList<>();
        JSONArray jsonArray;
        // If the data text does not parse as a JSON array, the exception is printed and the view
        // still receives an empty list.
        try {
            jsonArray = new JSONArray(data);
            ConsignorBean consignorBean;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is handed to objectFromData as text, and the list keeps the
                // server's order.
                consignorBean = ConsignorBean.objectFromData(jsonArray.optString(i));
                list.add(consignorBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showMemberSug(list);
    }

    @Override
    public void onResult(String search_group, String query_str) {
        String param = new JsonBuilder().put("type", search_group).put("query", query_str).toJsonString();
        model.requestMemberSug(param, this);
    }
}
