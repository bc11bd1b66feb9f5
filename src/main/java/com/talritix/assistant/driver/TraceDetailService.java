/*
 * Defines the contracts for loading trace detail from getTrDetail. TraceDetailCallback starts with
 * a patchId, and TraceDetailResultCallback sends a prepared req. TraceDetailListener gets the
 * BatchInfo or an error message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TraceDetailService {

  interface TraceDetailResultCallback {

    void requestTraceDetail(String req, ResponseListener listener);
  }

  interface TraceDetailListener {

    void onTraceDetailLoaded(BatchInfo batchInfo);

    void onTraceDetailError(String message);

    /**
     * The body is empty by default, so implementers need not override it.
     */
    default void initViews() {
    }
  }

  interface TraceDetailCallback {
    void onTraceDetail(String patchId);
  }

  interface TraceDetailApi {

    @GET("/api/Driver/DrBatch/getTrDetail")
    Observable<String> queryTraceDetail(@Query("req") String req);
  }
}
