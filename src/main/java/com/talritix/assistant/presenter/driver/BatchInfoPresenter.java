/*
 * Fetches one batch's delivery details by its basic id. onDeliDetail builds the request and sends
 * it through an OrderRepositoryImpl. Its listener hands either a Gson-parsed BatchInfo or the
 * error message to the view.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.DeliDetailService;
import com.talritix.assistant.model.entity.driver.BatchInfo;

/**
 * 订单详情
 *
 */
public class BatchInfoPresenter implements DeliDetailService.DeliDetailCallback {

    DeliDetailService.DeliDetailListener view;
    DeliDetailService.DeliDetailResultCallback model;

    public BatchInfoPresenter(DeliDetailService.DeliDetailListener view) {

        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onDeliDetail(String bBasicId) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        // Adds the current time in milliseconds as app_req_flag, so two requests for the same
        // batch carry different bodies unless they are made in the same millisecond.
        jsonBuilder.put("app_req_flag", String.valueOf(System.currentTimeMillis()));
        model.requestDeliDetail(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                BatchInfo batchInfo = GsonUtil.getGson().fromJson(t.getData(), BatchInfo.class);
                view.onDeliDetailLoaded(batchInfo);
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.onDeliDetailError(t.getErrmsg());
            }
        });
    }
}
