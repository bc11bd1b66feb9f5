/*
 * Requests data for a given set of orders and forwards the response to the view. fetchOrders wraps
 * the array under "orders" and calls the transfer model, which reports back through this
 * presenter's onSuccess and onFailure. Each callback hands the unparsed response straight to the
 * view.
 */
package com.talritix.assistant.h.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransAcceptContract;

import org.json.JSONArray;

public class FetchOrdersPresenter implements TransAcceptContract.FetchOrdersContract, ResponseListener {

    private TransAcceptContract.FetchOrdersView view;

    private TransAcceptContract.FetchOrdersModel model;

    public FetchOrdersPresenter(TransAcceptContract.FetchOrdersView view) {
        this.view = view;
        model = new TransferApiImpl();
    }

    @Override
    public void fetchOrders(JSONArray json) {
        String param = new JsonBuilder().put("orders", json).toJsonString();
        // Passing this makes the presenter the listener, which is why it implements
        // ResponseListener itself.
        model.requestFetchOrders(param, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onFetchOrdersSuccess(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFetchOrdersFailure(response);
    }
}
