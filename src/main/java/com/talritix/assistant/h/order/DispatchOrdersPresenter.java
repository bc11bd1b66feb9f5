/*
 * Sends a batch of orders to the dispatch endpoint and relays the outcome to the view. loadOrders
 * wraps the given array under an "orders" key and hands it to the transfer model, with this
 * presenter as the listener. The model's onSuccess or onFailure is then forwarded unchanged to the
 * matching view callback.
 */
package com.talritix.assistant.h.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransCancelAcceptContract;

import org.json.JSONArray;

public class DispatchOrdersPresenter implements TransCancelAcceptContract.DispatchOrdersContract, ResponseListener {

    private TransCancelAcceptContract.DispatchOrdersView view;

    private TransCancelAcceptContract.DispatchOrdersModel model;

    public DispatchOrdersPresenter(TransCancelAcceptContract.DispatchOrdersView view) {
        this.view = view;
        // The transfer implementation is created here rather than passed in, so each presenter
        // instance builds its own model.
        model = new TransferApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onDispatchOrdersFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onDispatchOrdersSuccess(response);
    }

    @Override
    public void loadOrders(JSONArray json) {
        String param = new JsonBuilder().put("orders", json).toJsonString();
        model.requestDispatchOrders(param, this);
    }
}
