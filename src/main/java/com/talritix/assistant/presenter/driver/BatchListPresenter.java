/*
 * Loads the driver's current jobs. onReload calls an OrderRepositoryImpl without a request body.
 * On success Gson converts the data into a BatchInfoList for onJobList, and on failure the error
 * message goes to onJobError; each reload issues a new request with its own listener.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.CurrentJobService;
import com.talritix.assistant.model.entity.driver.BatchInfoList;

/**
 * 任务
 *
 */
public class BatchListPresenter implements CurrentJobService.CurrentJobCallback {

    CurrentJobService.CurrentJobListener view;
    CurrentJobService.CurrentJobResultCallback model;

    public BatchListPresenter(CurrentJobService.CurrentJobListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onReload() {
        model.requestCurrentJob(new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                BatchInfoList batchInfoList = GsonUtil.getGson().fromJson(t.getData(), BatchInfoList.class);
                view.onJobList(batchInfoList);
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onJobError(t.getErrmsg());
            }
        });
    }
}
