/*
 * Defines the contracts for the unsignOrder call. UnsignOrderCallback takes a POIID, orderId and
 * reason, and UnsignOrderResultCallback sends one prepared req with a ResponseListener.
 * UnsignOrderListener reports success or error by POIID alone.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UnsignOrderService {

  interface UnsignOrderResultCallback {

    void requestUnsignOrder(String req, ResponseListener listener);
  }

  interface UnsignOrderListener {

    void onUnsignOrderSuccess(String POIID);

    void onUnsignOrderError(String POIID);
  }

  interface UnsignOrderCallback {

    void onUnsignOrder(String POIID, String orderId, String reason);
  }

  interface UnsignOrderApi {

    @GET("/api/Driver/DrBatch/unsignOrder")
    Observable<String> submitUnsignOrder(@Query("req") String req);
  }
}
