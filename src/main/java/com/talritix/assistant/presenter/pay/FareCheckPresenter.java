/*
 * Submits a fare check with an amount, an operation type and the selected link ids, then routes
 * the reply to the view. A failure whose errno is -70 is treated as a set of alerts parsed from
 * the response data. Any other failure shows only the error message.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareCheckAlert;
import com.talritix.assistant.trade.api.PayFareCheckApi;

import java.util.ArrayList;

import org.json.JSONArray;

import assistant.common.utility.gson.GsonUtil;

public class FareCheckPresenter implements PayFareCheckApi.Callback2 {

    PayFareCheckApi.View2 view;

    PayFareCheckApi.Listener model;

    public FareCheckPresenter(PayFareCheckApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void submitCheck(String amount, String opType, ArrayList<String> checkList) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("amount", amount);
        jsonBuilder.put("op_type", opType);

        // Ids are copied in list order into a JSON array sent as b_link_id; an empty list sends an
        // empty array.
        JSONArray jsonArray = new JSONArray();
        for (String i : checkList) {
            jsonArray.put(i);
        }

        jsonBuilder.put("b_link_id", jsonArray);

        model.onCheckResult(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // Only this errno is read as a PayVehicleFareCheckAlert body, and its alert field
                // goes to the view in place of the error text.
                if (response.getErrno() == -70) {
                    String data = response.getData();
                    PayVehicleFareCheckAlert checkAlert = GsonUtil.getGson().fromJson(data, PayVehicleFareCheckAlert.class);
                    view.showCheckAlerts(checkAlert.alert);
                } else {
                    view.showCheckError(response.getErrmsg());
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // On success only the server message is shown; the response data is not read.
                view.showCheckMessage(response.getErrmsg());
            }
        });
    }
}
