/*
 * Defines the contracts for the pickupOrder call on one order. PickupOrderCallback takes a POIID,
 * orderId and batchId, and PickupOrderResultCallback sends the prepared req string.
 * PickupOrderListener reports success or error carrying only the POIID and txtOrderID, not a
 * message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PickupOrderService {

  interface PickupOrderResultCallback {

    void requestPickupOrder(String req, ResponseListener listener);
  }

  interface PickupOrderListener {

    void onPickupOrderSuccess(String POIID, String txtOrderID);

    void onPickupOrderError(String POIID, String txtOrderID);
  }

  interface PickupOrderCallback {

    void onPickupOrder(String POIID, String orderId, String batchId);
  }

  interface PickupOrderApi {

    @GET("/api/Driver/DrBatch/pickupOrder")
    Observable<String> submitPickupOrder(@Query("req") String req);
  }
}
