/*
 * Loads the detail of one order by id and forwards the outcome to the view. The presenter is its
 * own response listener, so the model's success or failure call goes straight to the matching view
 * method.
 */
package com.talritix.assistant.h.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.TransferApiImpl;
import com.talritix.assistant.trans.TransHandleContract;

public class OrderDetailPresenter implements TransHandleContract.OrderDetailContract, ResponseListener {

    private TransHandleContract.OrderDetailModel model;

    private TransHandleContract.OrderDetailView view;

    public OrderDetailPresenter(TransHandleContract.OrderDetailView view) {
        this.view = view;
        model = new TransferApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onOrderDetailFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onOrderDetailSuccess(response);
    }

    @Override
    public void loadOrderDetail(String id) {
        // Unlike the batch presenters, the id is passed to the model as is, not wrapped in a JSON
        // body.
        model.requestOrderDetail(id, this);
    }

}
