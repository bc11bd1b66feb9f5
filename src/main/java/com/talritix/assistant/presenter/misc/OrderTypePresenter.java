/*
 * Sends a request built from template types and order ids and reports only success or failure.
 * onSent packs both lists into one JSON body and passes it to CustomerApi.requestSend with this
 * presenter as listener. Success calls view.onSuccess with no data, and failure shows the error
 * text through onWarn.
 */
package com.talritix.assistant.presenter.misc;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.basic.ShortMessageSendApi;
import com.talritix.assistant.api.impl.CustomerApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class OrderTypePresenter implements ResponseListener, ShortMessageSendApi.Callback2 {

    private final ShortMessageSendApi.Listener view;
    private final ShortMessageSendApi.ResultListener model;

    public OrderTypePresenter(ShortMessageSendApi.Listener view) {
        this.view = view;
        this.model = new CustomerApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onWarn(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess();
    }

    /**
     * Example: types ["t1"] and ids ["7","8"] give {"typeList":["t1"],"orderIds":["7","8"]}. The
     * second parameter is written under orderIds, and empty lists yield empty arrays.
     */
    private String buildTypeAndOrderJson(ArrayList<String> typeList, ArrayList<String> memberList) {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String string : typeList) {
            array.add(string);
        }
        object.add("typeList", array);
        JsonArray array2 = new JsonArray();
        for (String string : memberList) {
            array2.add(string);
        }
        object.add("orderIds", array2);
        return object.toString();
    }

    @Override
    public void onSent(ArrayList<String> typeList, ArrayList<String> orderIds) {
        model.requestSend(buildTypeAndOrderJson(typeList, orderIds), this);
    }
}
