/*
 * Fetches message templates for a list of type names. onTemplateNames wraps the names in a
 * typeList JSON body and sends it through CustomerApi with this presenter as listener. onSuccess
 * reads the templateList array nested under data and converts each element with
 * MsgTempInfo.objectFromData. onFailure passes the server's error text to view.onError.
 */
package com.talritix.assistant.presenter.misc;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.impl.CustomerApi;
import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTemplatePresenter implements ResponseListener, MsgTemplateApi.Callback2 {

    private final MsgTemplateApi.Listener view;
    private final MsgTemplateApi.ResultListener model;

    public MsgTemplatePresenter(MsgTemplateApi.Listener view) {
        this.view = view;
        this.model = new CustomerApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The view receives this list even when parsing fails, so it may be empty or hold only the
        // templates read before the error.
        ArrayList<MsgTempInfo> list = new ArrayList<>();
        try {
            // If "data" or "templateList" is missing, the get calls throw a JSONException,
            // which this catch handles.
            JSONArray array = new JSONObject(response.getData()).getJSONObject("data").getJSONArray("templateList");
            for (int i = 0; i < array.length(); i++) {
                list.add(MsgTempInfo.objectFromData(array.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.onTemplates(list);
    }

    @Override
    public void onTemplateNames(ArrayList<String> list) {
        model.requestTemplate(buildTypeListJson(list), this);
    }

    /**
     * Example: ["a","b"] becomes {"typeList":["a","b"]}, and an empty list gives {"typeList":[]}.
     */
    private String buildTypeListJson(ArrayList<String> list) {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String string : list) {
            array.add(string);
        }
        object.add("typeList", array);
        return object.toString();
    }
}
