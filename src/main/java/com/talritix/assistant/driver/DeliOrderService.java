package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for marking a single order as delivered.
 */
public interface DeliOrderService {

  interface DeliOrderResultCallback {

    void requestDeliOrder(String req, ResponseListener listener);
  }

  interface DeliOrderListener {

    /**
     * The result carries the order id back together with the POI, so several requests can be in
     * flight at once.
     */
    void onDeliOrderSuccess(String POIID, String txtOrderID);

    void onDeliOrderError(String POIID, String txtOrderID);
  }

  interface DeliOrderCallback {

    void onDeliOrder(String POIID, String orderId, String batchId);
  }

  interface DeliOrderApi {

    @f_2("/api/Driver/DrBatch/deliOrder")
    g_2<String> queryDeliOrder(@t("req") String req);
  }
}
