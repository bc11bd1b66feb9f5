/*
 * Fetches one pickup batch by its basic id, turns the reply into a BatchInfo and hands that to the
 * view. Requests go through an OrderRepositoryImpl created in the constructor. The anonymous
 * listener maps success to a parsed object and failure to the server's error text.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.PickupDetailService;
import com.talritix.assistant.model.entity.driver.BatchInfo;

/**
 * 提货批次详情
 */
public class PickupDetailPresenter implements PickupDetailService.PickupDetailCallback {

    PickupDetailService.PickupDetailListener view;
    PickupDetailService.PickupDetailResultCallback model;

    public PickupDetailPresenter(PickupDetailService.PickupDetailListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onPickupDetail(String bBasicId) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        model.requestPickupDetail(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                // The data payload is mapped onto BatchInfo with the shared Gson from GsonUtil, so
                // the view gets only the parsed object, never the ApiResponse.
                BatchInfo batchInfo = GsonUtil.getGson().fromJson(t.getData(), BatchInfo.class);
                view.onPickupDetailLoaded(batchInfo);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onPickupDetailError(t.getErrmsg());
            }
        });
    }
}
