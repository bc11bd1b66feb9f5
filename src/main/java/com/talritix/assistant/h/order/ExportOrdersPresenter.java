/*
 * Submits a batch of orders for export and passes the raw response back to the view. exportOrders
 * nests the array under "orders" and the transfer model performs the request with this presenter
 * as listener. The two callbacks forward success or failure to the view without inspecting the
 * response.
 */
package com.talritix.assistant.h.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransRejectContract;

import org.json.JSONArray;

public class ExportOrdersPresenter implements TransRejectContract.ExportOrdersContract, ResponseListener {

    private TransRejectContract.ExportOrdersView view;

    private TransRejectContract.ExportOrdersModel model;

    public ExportOrdersPresenter(TransRejectContract.ExportOrdersView view) {
        this.view = view;
        model = new TransferApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onExportOrdersFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The view receives the whole ApiResponse, so any parsing of the export result happens
        // there.
        view.onExportOrdersSuccess(response);
    }

    @Override
    public void exportOrders(JSONArray json) {
        String param = new JsonBuilder().put("orders", json).toJsonString();
        model.requestExportOrders(param, this);
    }

}
