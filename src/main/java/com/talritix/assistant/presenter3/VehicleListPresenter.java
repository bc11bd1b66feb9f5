/*
 * Requests a pick table for one link id and a list of dates, and returns the reply to the view.
 * requestPickTable forwards both arguments with this presenter as the listener. On success the
 * view is shown the raw ApiResponse; on failure it is shown only the error message. The view and
 * model are final and fixed at construction.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.PickTableApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

public class VehicleListPresenter implements PickTableApi.Callback2, ResponseListener {

    private final PickTableApi.View2 view;
    private final PickTableApi.Listener model;

    public VehicleListPresenter(PickTableApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showPickTableError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showPickTable(response);
    }

    @Override
    public void requestPickTable(String op_link_id, ArrayList<String> date_list) {
        model.onPickTableResult(op_link_id, date_list, this);
    }
}
