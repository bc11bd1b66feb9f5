/*
 * Deletes an arrival record. onResult packs five identifiers into a JSON object and sends it
 * through an OrderRequestService. The service then calls back into this presenter, which forwards
 * the server's error message or a fixed "OK" to the view.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ArrivalDeleteApi.ArrivalDeleteCallback;
import com.talritix.assistant.api.order.ArrivalDeleteApi.ArrivalDeleteFailureListener;
import com.talritix.assistant.api.order.ArrivalDeleteApi.ArrivalDeleteResponseHandler;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ArrivalInfoPresenter implements ArrivalDeleteCallback, ResponseListener {

    private ArrivalDeleteFailureListener view;
    private ArrivalDeleteResponseHandler model;

    public ArrivalInfoPresenter(ArrivalDeleteFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onResult(String arr_id, String group_id, String corp_id, String department_id, String user_id) {
        JsonObject gloJson = new JsonObject();

        gloJson.addProperty("arr_id", arr_id);
        gloJson.addProperty("group_id", group_id);
        // The value passed as corp_id goes out under the key "company_id", so the request field
        // name differs from the parameter name.
        gloJson.addProperty("company_id", corp_id);
        gloJson.addProperty("department_id", department_id);
        gloJson.addProperty("user_id", user_id);

        model.requestArrivalDelete(gloJson.toString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onArrivalDeleteFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The response body is not inspected; success is signalled only by the constant "OK".
        view.onArrivalDeleted("OK");
    }
}
