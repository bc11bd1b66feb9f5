/*
 * Defines the contracts for the deliOrder call on a single order. DeliOrderCallback takes a POIID,
 * orderId and batchId, and DeliOrderResultCallback sends the prepared req. DeliOrderListener
 * reports success or error with only the POIID and txtOrderID.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeliOrderService {

  interface DeliOrderResultCallback {

    void requestDeliOrder(String req, ResponseListener listener);
  }

  interface DeliOrderListener {

    void onDeliOrderSuccess(String POIID, String txtOrderID);

    void onDeliOrderError(String POIID, String txtOrderID);
  }

  interface DeliOrderCallback {

    void onDeliOrder(String POIID, String orderId, String batchId);
  }

  interface DeliOrderApi {

    @GET("/api/Driver/DrBatch/deliOrder")
    Observable<String> queryDeliOrder(@Query("req") String req);
  }
}
