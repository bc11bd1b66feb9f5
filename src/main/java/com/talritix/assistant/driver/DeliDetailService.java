/*
 * Defines the contracts for loading one batch's detail from getDeliDetail. DeliDetailCallback
 * starts with a batchId, and DeliDetailResultCallback sends a prepared req with a
 * ResponseListener. DeliDetailListener gets the BatchInfo or an error message string.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeliDetailService {

  interface DeliDetailResultCallback {

    void requestDeliDetail(String req, ResponseListener listener);
  }

  interface DeliDetailListener {

    void onDeliDetailLoaded(BatchInfo batchInfo);

    void onDeliDetailError(String message);
  }

  interface DeliDetailCallback {
    void onDeliDetail(String batchId);
  }

  interface DeliDetailApi {

    @GET("/api/Driver/DrBatch/getDeliDetail")
    Observable<String> queryDeliDetail(@Query("req") String req);
  }
}
