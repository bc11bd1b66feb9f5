/*
 * Defines the contracts for loading past jobs. HistoryJobCallback takes week, type and date
 * strings, and HistoryJobResultCallback sends one prepared req with a ResponseListener.
 * HistoryJobListener gets a BatchInfoList or an error message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfoList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HistoryJobService {

  interface HistoryJobResultCallback {

    void requestHistoryJob(String req, ResponseListener listener);
  }

  interface HistoryJobListener {

    void onHistoryJobLoaded(BatchInfoList BatchInfoList);

    void onHistoryJobError(String message);
  }

  interface HistoryJobCallback {
    void onHistoryJob(String week, String type, String date);
  }

  interface HistoryJobApi {

    @GET("/api/Driver/DrBatch/historyJob")
    Observable<String> queryHistoryJob(@Query("req") String req);
  }
}
