/*
 * Loads tracking log information for an order link and hands either a parsed WaybillTrackInfo or
 * an error message to the view. onSelect builds the request body in trackJson and passes the
 * presenter as listener, so all responses arrive at the two methods above it.
 */
package com.talritix.assistant.presenter.waybill;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.TrackLogInfoApi.TrackLogInfoCallback;
import com.talritix.assistant.api.order.TrackLogInfoApi.TrackLogInfoListener;
import com.talritix.assistant.api.order.TrackLogInfoApi.TrackLogInfoResponder;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class WaybillTrackPresenter implements TrackLogInfoCallback, ResponseListener {
    private TrackLogInfoListener view;
    private TrackLogInfoResponder model;

    public WaybillTrackPresenter(TrackLogInfoListener view) {
        this.view = view;
        model = new OrderRequestService();
    }


    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(WaybillTrackInfo.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }


    private String trackJson(String odLinkId, String odBasicId, String type, String queryNum) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("od_link_id", odLinkId);
        // Optional keys are left out when empty or null rather than sent blank; for example,
        // odBasicId "" and queryNum "Q1" produce only od_link_id, type and "query_num":"Q1".
        if (!TextUtils.isEmpty(odBasicId)) {
            jsonObject.addProperty("od_basic_id", odBasicId);
        }

        // type, like od_link_id, is always written, even when it is empty.
        jsonObject.addProperty("type", type);
        if (!TextUtils.isEmpty(queryNum)) {
            jsonObject.addProperty("query_num", queryNum);
        }

        return jsonObject.toString();
    }

    @Override
    public void onSelect(String odLinkId, String odBasicId, String type, String queryNum) {
        model.requestTrackLogInfo(trackJson(odLinkId, odBasicId, type, queryNum), this);

    }
}
