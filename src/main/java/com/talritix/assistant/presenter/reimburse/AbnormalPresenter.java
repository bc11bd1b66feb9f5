/*
 * Links a view implementing CancelAuditApi.Callback2 to a BillApi model for two cancel requests.
 * Each Listener call builds a JSON body and hands it to the model, passing this presenter as the
 * ResponseListener. The model's reply then comes back through onSuccess(ApiResponse) or onFailure
 * to the view's cancel-audit callbacks. A reply to either request reaches the same two view
 * methods.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CancelAuditApi;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class AbnormalPresenter implements ResponseListener, CancelAuditApi.Listener {

    private CancelAuditApi.Callback2 view;
    CancelAuditApi.ResultListener model;

    public AbnormalPresenter(CancelAuditApi.Callback2 restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorCancelAudit(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccessCancelAudit(response);
    }

    @Override
    public void onSuccess(String operation, String apply_id, String number) {

        JSONObject object = new JSONObject();

        JSONArray array = new JSONArray();

        JsonBuilder json = new JsonBuilder();
        // Builds {"data":[{"apply_id":..,"operation":..,"number":..}]}, a one-element array that
        // wraps the three values.
        json.put("apply_id", apply_id)
                .put("operation", operation)
                .put("number", number);
        array.put(json.getJson());

        // JSONObject.put declares a checked JSONException. If one is thrown, the trace is printed
        // and the request is still sent, without the data key.
        try {
            object.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        model.onAbnormalCancelResult( object.toString() , this);
    }

    @Override
    public void onError(String abnormal_id) {
        // This body uses Gson's JsonObject instead of org.json and holds only {"abnormal_id":
        // ...}.
        JsonObject object = new JsonObject();
        object.addProperty("abnormal_id", abnormal_id);
        model.onApprovalCancelResult(object.toString(), this);
    }
}
