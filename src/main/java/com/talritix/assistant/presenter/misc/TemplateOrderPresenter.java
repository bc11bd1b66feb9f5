/*
 * Posts a pair of id lists and tells the view whether the server accepted them. onChecked builds
 * the request body and sends it through CustomerApi with this presenter as listener. The response
 * is reduced to view.onDone on success or view.onFailure with the error text.
 */
package com.talritix.assistant.presenter.misc;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.basic.ShortMessageCheckApi;
import com.talritix.assistant.api.impl.CustomerApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateOrderPresenter implements ResponseListener, ShortMessageCheckApi.Callback2 {

    private ShortMessageCheckApi.Listener view;
    private ShortMessageCheckApi.ResultListener model;

    public TemplateOrderPresenter(ShortMessageCheckApi.Listener view) {
        this.view = view;
        this.model = new CustomerApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onDone();
    }

    @Override
    public void onChecked(ArrayList<String> deleteList, ArrayList<String> updateList) {
        // deleteList fills the tpl_ids array and updateList fills the order_ids array.
        JSONArray array_type = new JSONArray();
        for (String del: deleteList) {
            array_type.put(del);
        }
        JSONArray array_order = new JSONArray();
        for (String up: updateList) {
            array_order.put(up);
        }

        JSONObject tpl_orders = new JsonBuilder()
                .put("tpl_ids", array_type)
                .put("order_ids", array_order)
                .getJson();
        // The object is wrapped in a one-element array, e.g.
        // [{"tpl_ids":["3"],"order_ids":["9","10"]}]; empty input lists still send that object
        // with empty arrays.
        JSONArray array = new JSONArray();
        array.put(tpl_orders);

        model.onResult(array.toString(), this);
    }
}
