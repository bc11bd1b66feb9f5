package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for loading the delivery detail of one batch.
 */
public interface DeliDetailService {

  interface DeliDetailResultCallback {

    /**
     * req is the already serialized payload, built from the batchId given to onDeliDetail.
     */
    void requestDeliDetail(String req, ResponseListener listener);
  }

  interface DeliDetailListener {

    void onDeliDetailLoaded(BatchInfo batchInfo);

    /**
     * Errors arrive as plain message text rather than an ApiResponse.
     */
    void onDeliDetailError(String message);
  }

  interface DeliDetailCallback {
    void onDeliDetail(String batchId);
  }

  interface DeliDetailApi {

    @f_2("/api/Driver/DrBatch/getDeliDetail")
    g_2<String> queryDeliDetail(@t("req") String req);
  }
}
