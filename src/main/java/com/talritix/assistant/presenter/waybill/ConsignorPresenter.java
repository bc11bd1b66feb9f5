/*
 * Requests consignor suggestions for typed text and turns the reply into a list of ConsignorBean
 * for the view, with the presenter as its own listener. The static parseList is also used by the
 * consignee and create-order suggestion presenters in this package, so any change to it affects
 * each of them.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ConsignorSuggestApi.ConsignorSuggestCallback;
import com.talritix.assistant.api.order.ConsignorSuggestApi.ConsignorSuggestListener;
import com.talritix.assistant.api.order.ConsignorSuggestApi.ConsignorSuggestResponder;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Consignor suggestions for the waybill forms: the list of ConsignorBean matching what was typed. */
public class ConsignorPresenter implements ConsignorSuggestCallback, ResponseListener {

    private final ConsignorSuggestResponder model;
    private final ConsignorSuggestListener view;

    public ConsignorPresenter(ConsignorSuggestListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onSelect(String start, String search, String type) {
        model.requestConsignorSuggest(start, search, type, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onConsignorSugFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onConsignorSugSuccess(parseList(response.getData(), ConsignorBean::objectFromData));
    }

    /**
     * Turns a JSON array string into a list by passing the string form of each element to one. For
     * example, [{"n":1},{"n":2}] calls one twice, first with {"n":1} and then with {"n":2}.
     */
    static <T> ArrayList<T> parseList(String data, java.util.function.Function<String, T> one) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(data);
            for (int i = 0; i < items.length(); i++) {
                list.add(one.apply(items.optString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
