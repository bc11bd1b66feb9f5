/*
 * Defines the contracts for loading one batch's detail from getPickupDetail. PickupDetailCallback
 * starts with a batchId, and PickupDetailResultCallback sends a prepared req with a
 * ResponseListener. PickupDetailListener receives the BatchInfo or an error message string.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PickupDetailService {

  interface PickupDetailResultCallback {

    void requestPickupDetail(String req, ResponseListener listener);
  }

  interface PickupDetailListener {

    void onPickupDetailLoaded(BatchInfo batchInfo);

    void onPickupDetailError(String message);
  }

  interface PickupDetailCallback {
    void onPickupDetail(String batchId);
  }

  interface PickupDetailApi {

    @GET("/api/Driver/DrBatch/getPickupDetail")
    Observable<String> queryPickupDetail(@Query("req") String req);
  }
}
