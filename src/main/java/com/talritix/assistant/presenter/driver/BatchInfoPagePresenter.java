/*
 * Loads a page of the driver's past jobs. onHistoryJob puts the type and the paging values, which
 * already arrive as strings, into a JSON body and sends it through an OrderRepositoryImpl. The
 * anonymous listener converts the data with Gson into a BatchInfoList for onHistoryJobLoaded, or
 * passes the error message to onHistoryJobError.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.HistoryJobService;
import com.talritix.assistant.model.entity.driver.BatchInfoList;

/**
 * 任务
 *
 */
public class BatchInfoPagePresenter implements HistoryJobService.HistoryJobCallback {

    HistoryJobService.HistoryJobListener view;
    HistoryJobService.HistoryJobResultCallback model;

    public BatchInfoPagePresenter(HistoryJobService.HistoryJobListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onHistoryJob(String type, String pageNum, String pageSize) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("type", type);
        // The paging values go into the body unchanged, unlike the CRM presenters, which convert
        // int values with String.valueOf.
        jsonBuilder.put("page_num", pageNum);
        jsonBuilder.put("page_size", pageSize);
        model.requestHistoryJob(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                BatchInfoList batchInfoList = GsonUtil.getGson().fromJson(t.getData(), BatchInfoList.class);
                view.onHistoryJobLoaded(batchInfoList);
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.onHistoryJobError(t.getErrmsg());
            }
        });
    }
}
