/*
 * Loads one page of log records for an order link and hands either a parsed ProcessRecord or an
 * error message to the view. The paging values arrive as strings and are forwarded unchanged, and
 * each call gets its own anonymous listener, so the presenter keeps no per-request state.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OdLogInfoApi.OdLogInfoCallback;
import com.talritix.assistant.api.order.OdLogInfoApi.OdLogInfoListener;
import com.talritix.assistant.api.order.OdLogInfoApi.OdLogInfoResponder;
import com.talritix.assistant.model.entity.waybill.ProcessRecord;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ProcessRecordPresenter implements  OdLogInfoCallback {
    /**
     * Both fields are final, so the view and service are fixed once the constructor returns.
     */
    private final OdLogInfoListener view;
    private final OdLogInfoResponder model;

    public ProcessRecordPresenter(OdLogInfoListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onSelect(String odLinkId, String pageNum, String pageSize) {
        model.requestOdLogInfo(odLinkId, pageNum, pageSize, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onSuccess(ProcessRecord.objectFromData(response.getData()));
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onFailure(response.getErrmsg());
            }
        });
    }
}
