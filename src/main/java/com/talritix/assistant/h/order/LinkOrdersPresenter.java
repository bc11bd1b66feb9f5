/*
 * Binds a set of linked orders under a transaction type and a receipt type, then reports the
 * result to the view. bindLinkedOrders builds one JSON body from its three arguments and the
 * transfer model sends it with this presenter as listener. Both callbacks forward the response
 * unchanged.
 */
package com.talritix.assistant.h.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransContract;

import org.json.JSONArray;

public class LinkOrdersPresenter implements TransContract.LinkOrdersContract, ResponseListener {

    private TransContract.LinkOrdersView view;

    private TransContract.LinkOrdersModel model;

    public LinkOrdersPresenter(TransContract.LinkOrdersView view) {
        this.view = view;
        model = new TransferApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onLinkOrdersFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onLinkOrdersSuccess(response);
    }

    @Override
    public void bindLinkedOrders(String trans_type, String receipt_type, JSONArray link_array) {
        // The request keys differ from the argument names: the receipt type is sent under "type"
        // and the link array under "od_link_ids".
        String param = new JsonBuilder().put("trans_type", trans_type).put("type", receipt_type).put("od_link_ids", link_array).toJsonString();
        model.requestBindLinkedOrders(param, this);
    }
}
