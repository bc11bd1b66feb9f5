/*
 * Fetches the details of one batch by its basic id for a trace detail screen. onTraceDetail sends
 * a JSON body holding b_basic_id through an OrderRepositoryImpl, and an anonymous listener maps
 * the reply to the view. On success Gson parses the data into a BatchInfo; on failure only the
 * error message is passed on.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.TraceDetailService;
import com.talritix.assistant.model.entity.driver.BatchInfo;

/**
 * 批次详情
 *
 */
public class BatchDetailPresenter implements TraceDetailService.TraceDetailCallback {

    TraceDetailService.TraceDetailListener view;
    TraceDetailService.TraceDetailResultCallback model;

    public BatchDetailPresenter(TraceDetailService.TraceDetailListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();

    }

    @Override
    public void onTraceDetail(String bBasicId) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);

        model.requestTraceDetail(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                // Gson maps the whole data string onto BatchInfo, and nothing in this listener
                // catches a parse error.
                BatchInfo batchInfo = GsonUtil.getGson().fromJson(t.getData(), BatchInfo.class);
                view.onTraceDetailLoaded(batchInfo);

            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onTraceDetailError(t.getErrmsg());

            }
        });
    }
}
