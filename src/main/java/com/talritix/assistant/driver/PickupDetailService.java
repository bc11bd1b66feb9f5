package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for loading the pickup detail of one batch.
 */
public interface PickupDetailService {

  interface PickupDetailResultCallback {

    /**
     * req is the serialized payload, built from the batchId given to onPickupDetail.
     */
    void requestPickupDetail(String req, ResponseListener listener);
  }

  interface PickupDetailListener {

    void onPickupDetailLoaded(BatchInfo batchInfo);

    /**
     * Errors are passed as plain message text.
     */
    void onPickupDetailError(String message);
  }

  interface PickupDetailCallback {
    void onPickupDetail(String batchId);
  }

  interface PickupDetailApi {

    @f_2("/api/Driver/DrBatch/getPickupDetail")
    g_2<String> queryPickupDetail(@t("req") String req);
  }
}
