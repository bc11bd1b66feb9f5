package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for submitting pickup of a whole batch.
 */
public interface PickupBatchService {

  interface PickupBatchResultCallback {

    void requestPickupBatch(String req, ResponseListener listener);
  }

  interface PickupBatchListener {

    /**
     * Both outcomes return POIID and batchId so the UI can update the matching stop.
     */
    void onPickupBatchSuccess(String POIID, String batchId);

    void onPickupBatchError(String POIID, String batchId);
  }

  interface PickupBatchCallback {

    void onPickupBatch(String POIID, String batchId);
  }

  interface PickupBatchApi {

    @f_2("/api/Driver/DrBatch/pickupBatch")
    g_2<String> submitPickupBatch(@t("req") String req);
  }
}
