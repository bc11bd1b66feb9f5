package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for marking one order as picked up.
 */
public interface PickupOrderService {

  interface PickupOrderResultCallback {

    void requestPickupOrder(String req, ResponseListener listener);
  }

  interface PickupOrderListener {

    void onPickupOrderSuccess(String POIID, String txtOrderID);

    void onPickupOrderError(String POIID, String txtOrderID);
  }

  interface PickupOrderCallback {

    /**
     * The order is identified by orderId together with its batchId and stop (POIID).
     */
    void onPickupOrder(String POIID, String orderId, String batchId);
  }

  interface PickupOrderApi {

    @f_2("/api/Driver/DrBatch/pickupOrder")
    g_2<String> submitPickupOrder(@t("req") String req);
  }
}
