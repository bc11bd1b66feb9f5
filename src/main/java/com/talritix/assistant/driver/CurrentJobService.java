package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfoList;

import n.z.f_2;

import o.g_2;

/**
 * Contract for the driver's current job list.
 */
public interface CurrentJobService {

  interface CurrentJobResultCallback {

    /**
     * This request has no arguments, so the server decides which jobs belong to the driver.
     */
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

    /**
     * This endpoint takes no query parameters.
     */
    @f_2("/api/Driver/DrBatch/currentJob")
    g_2<String> queryCurrentJob();
  }
}
