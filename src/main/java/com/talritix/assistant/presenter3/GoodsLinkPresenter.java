/*
 * Builds JSON bodies for an SMS request, sends them through ApiRepository, and passes each reply
 * to the view unparsed. requestSendSms and requestSendSmsAlt differ only in how they shape the
 * body. Both end in the same model.onSmsResult call with this presenter as the listener, so both
 * report through the same two view callbacks.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.SmsCertainTypeApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

public class GoodsLinkPresenter implements SmsCertainTypeApi.Callback2, ResponseListener {

    private SmsCertainTypeApi.View2 view;
    SmsCertainTypeApi.Listener model;

    public GoodsLinkPresenter(SmsCertainTypeApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }
    
    @Override
    public void onFailure(ApiResponse response) {
        view.showSmsError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showSmsSent(response);
    }

    /**
     * The ids go under the caller-chosen key param and the single id under "b_link_id"; for param
     * "ids", first "B1" and firstList ["a","b"], the body is {"ids":["a","b"],"b_link_id":"B1"}.
     */
    private String buildLinkRequestBody(String first, ArrayList<String> firstList, ArrayList<String> secondList, String param) {
        JsonObject requestBody = new JsonObject();
        JsonArray requestArray = new JsonArray();

        // firstList must not be null, since size() is called on it; an empty list gives an empty
        // array.
        for (int i = 0; i < firstList.size(); i++) {
            requestArray.add(firstList.get(i));
        }

        requestBody.add(param, requestArray);
        requestBody.addProperty("b_link_id", first);

        return requestBody.toString();
    }

    @Override
    public void requestSendSms(String first, ArrayList<String> firstList, ArrayList<String> secondList, String param) {
        model.onSmsResult(buildLinkRequestBody(first, firstList, secondList, param), this);
    }

    @Override
    public void requestSendSmsAlt(ArrayList<String> firstList, String secondList) {
        // Here the ids always go under "od_link_id" and the string argument is sent as "op_from";
        // for ["o1"] and "scan" the body is {"od_link_id":["o1"],"op_from":"scan"}.
        JsonObject requestBody = new JsonObject();
        JsonArray requestArray = new JsonArray();
        for (String id : firstList) {
            requestArray.add(id);
        }
        requestBody.add("od_link_id", requestArray);
        requestBody.addProperty("op_from", secondList);

        model.onSmsResult(requestBody.toString(), this);
    }
}
