/*
 * Defines the contracts for submitting a batch to the pickupBatch endpoint. PickupBatchCallback
 * starts with a POIID and batchId, and PickupBatchResultCallback sends a prepared req.
 * PickupBatchListener echoes both ids on success or error, with no message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PickupBatchService {

  interface PickupBatchResultCallback {

    void requestPickupBatch(String req, ResponseListener listener);
  }

  interface PickupBatchListener {

    void onPickupBatchSuccess(String POIID, String batchId);

    void onPickupBatchError(String POIID, String batchId);
  }

  interface PickupBatchCallback {

    void onPickupBatch(String POIID, String batchId);
  }

  interface PickupBatchApi {

    @GET("/api/Driver/DrBatch/pickupBatch")
    Observable<String> submitPickupBatch(@Query("req") String req);
  }
}
