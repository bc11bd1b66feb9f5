/*
 * Sends an edit of an existing tracking log entry and returns the updated entry to the view.
 * onSubmit serialises every field, the log id included, into one JSON body through logJson and
 * passes the presenter as listener. onSuccess parses the data into WaybillTrackItemInfo, and
 * onFailure forwards only the message.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SfStateFollowModifyApi.SfStateFollowModifyCallback;
import com.talritix.assistant.api.order.SfStateFollowModifyApi.SfStateFollowModifyListener;
import com.talritix.assistant.api.order.SfStateFollowModifyApi.SfStateFollowModifyResponder;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TrackLogEditPresenter implements ResponseListener, SfStateFollowModifyCallback {

    private SfStateFollowModifyListener view;
    private SfStateFollowModifyResponder model;

    public TrackLogEditPresenter(SfStateFollowModifyListener view) {
        this.view = view;
        model = new OrderRequestService();
    }


    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(WaybillTrackItemInfo.objectFromData(response.getData()));
    }

    /**
     * This uses the same keys as TrackItemPresenter.trackJson plus "log_id", and all seven values
     * are sent as strings; for example, isVisible "1" becomes "is_visible":"1".
     */
    private String logJson(String logId, String odLinkId, String logType, String title, String time, String remark, String isVisible) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_id", logId);
        jsonObject.addProperty("od_link_id", odLinkId);
        jsonObject.addProperty("type_show_key", logType);
        jsonObject.addProperty("type_show", title);
        jsonObject.addProperty("op_time", time);
        jsonObject.addProperty("description", remark);
        jsonObject.addProperty("is_visible", isVisible);

        return jsonObject.toString();
    }

    @Override
    public void onSubmit(String logId, String odLinkId, String logType, String title, String time, String remark, String isVisible) {
        // The arguments are passed in logJson's parameter order; since they are all strings,
        // swapping two would still compile but would send the values under the wrong keys.
        model.requestModifySfStateFollow(logJson(logId, odLinkId, logType, title, time, remark, isVisible), this);
    }
}
