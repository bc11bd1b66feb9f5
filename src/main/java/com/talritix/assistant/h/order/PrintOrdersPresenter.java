/*
 * Sends orders to be printed, choosing between two model requests by template type, and forwards
 * the response to the view. onResult builds the same "orders" body in both branches, and only the
 * model method differs. The presenter's onSuccess and onFailure relay the response to the view's
 * generic callbacks.
 */
package com.talritix.assistant.h.order;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransCancelContract;

import org.json.JSONArray;

public class PrintOrdersPresenter implements TransCancelContract.PrintOrdersContract, ResponseListener {

    private TransCancelContract.PrintOrdersView view;

    private TransCancelContract.PrintOrdersModel model;

    public PrintOrdersPresenter(TransCancelContract.PrintOrdersView view) {
        this.view = view;
        model = new TransferApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult(JSONArray json, String template_type) {
        // Only the exact string "2" selects the type-two request. TextUtils.equals tolerates null,
        // so a null template_type or any other value falls through to the default print request.
        if (TextUtils.equals(template_type, "2")) {
            String param = new JsonBuilder().put("orders", json).toJsonString();
            model.requestPrintOrdersForTypeTwo(param, this);
        } else {
            String param = new JsonBuilder().put("orders", json).toJsonString();
            model.requestPrintOrders(param, this);
        }
    }

}
