package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for submitting delivery of a whole batch.
 */
public interface DeliBatchService {

  interface DeliBatchResultCallback {

    void requestDeliBatch(String req, ResponseListener listener);
  }

  interface DeliBatchListener {

    /**
     * POIID and batchId are echoed back on both outcomes so the caller can find which stop and
     * batch to update.
     */
    void onDeliBatchSuccess(String POIID, String batchId);

    void onDeliBatchError(String POIID, String batchId);
  }

  interface DeliBatchCallback {

    void onDeliBatch(String POIID, String batchId);
  }

  interface DeliBatchApi {

    @f_2("/api/Driver/DrBatch/deliBatch")
    g_2<String> submitDeliBatch(@t("req") String req);
  }
}
