/*
 * Wraps an array of strings as {"data":[...]} and sends it through the model's fetchConfig. The
 * presenter is the listener and passes both outcomes straight to the view.
 */
package com.talritix.assistant.presenter.submit;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ConfigApiImpl;
import com.talritix.assistant.order.subhandle.OrderSubContract;

import org.json.JSONArray;

public class SignSubmitPresenter implements ResponseListener, OrderSubContract.Listener {

    private OrderSubContract.Model model;
    private OrderSubContract.View2 view;

    public SignSubmitPresenter(OrderSubContract.View2 view) {
        this.view = view;
        // Unlike the sign presenters, this model is a ConfigApiImpl.
        model = new ConfigApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The raw response goes to the view unparsed, and the view reads the error fields itself.
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void submit(String[] data) {
        JsonBuilder builder = new JsonBuilder();
        JSONArray array = new JSONArray();
        // Strings are added in array order. A null array throws here, and an empty one sends an
        // empty list.
        for (String i : data) {
            array.put(i);
        }
        builder.put("data", array);
        model.fetchConfig(builder.toJsonString(), this);
    }
}
