/*
 * Defines the contracts for loading current jobs. onReload triggers a fetch, and
 * CurrentJobResultCallback requests with just a ResponseListener. CurrentJobListener gets a
 * BatchInfoList or a plain error message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfoList;

import retrofit2.http.GET;

import rx.Observable;

public interface CurrentJobService {

  interface CurrentJobResultCallback {

    void requestCurrentJob(ResponseListener listener);
  }

  interface CurrentJobListener {

    void onJobList(BatchInfoList list);

    void onJobError(String message);
  }

  interface CurrentJobCallback {
    void onReload();
  }

  interface CurrentJobApi {

    @GET("/api/Driver/DrBatch/currentJob")
    Observable<String> queryCurrentJob();
  }
}
