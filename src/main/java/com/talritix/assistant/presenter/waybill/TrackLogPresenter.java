/*
 * Deletes a tracking log entry by its id and reports to the view. onError wraps the id in a single
 * "log_id" field and sends it with the presenter as listener. Success passes no data to the view,
 * while failure passes only the error message.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SfStateFollowDeleteApi.SfStateFollowDeleteCallback;
import com.talritix.assistant.api.order.SfStateFollowDeleteApi.SfStateFollowDeleteListener;
import com.talritix.assistant.api.order.SfStateFollowDeleteApi.SfStateFollowDeleteResponder;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TrackLogPresenter implements ResponseListener, SfStateFollowDeleteCallback {
    private SfStateFollowDeleteListener view;
    private SfStateFollowDeleteResponder model;

    public TrackLogPresenter(SfStateFollowDeleteListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onError(String logId) {


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_id", logId);

        model.requestDelSfStateFollow(jsonObject.toString(), this);

    }


    @Override
    public void onSuccess(ApiResponse response) {
        // The response body is not read, so the view learns only that the delete succeeded.
        view.onSuccess();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }
}
