/*
 * Defines the contracts for submitting a batch to the deliBatch endpoint. DeliBatchCallback starts
 * it with a POIID and batchId, and DeliBatchResultCallback sends an already built req string.
 * DeliBatchListener echoes both ids on success or error, with no message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeliBatchService {

  interface DeliBatchResultCallback {

    void requestDeliBatch(String req, ResponseListener listener);
  }

  interface DeliBatchListener {

    void onDeliBatchSuccess(String POIID, String batchId);

    void onDeliBatchError(String POIID, String batchId);
  }

  interface DeliBatchCallback {

    void onDeliBatch(String POIID, String batchId);
  }

  interface DeliBatchApi {

    @GET("/api/Driver/DrBatch/deliBatch")
    Observable<String> submitDeliBatch(@Query("req") String req);
  }
}
