package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for reporting that an order could not be signed.
 */
public interface UnsignOrderService {

  interface UnsignOrderResultCallback {

    void requestUnsignOrder(String req, ResponseListener listener);
  }

  interface UnsignOrderListener {

    /**
     * Only POIID comes back, so the caller keeps track of the order itself.
     */
    void onUnsignOrderSuccess(String POIID);

    void onUnsignOrderError(String POIID);
  }

  interface UnsignOrderCallback {

    /**
     * A reason is required here, unlike signing, which also carries images.
     */
    void onUnsignOrder(String POIID, String orderId, String reason);
  }

  interface UnsignOrderApi {

    @f_2("/api/Driver/DrBatch/unsignOrder")
    g_2<String> submitUnsignOrder(@t("req") String req);
  }
}
