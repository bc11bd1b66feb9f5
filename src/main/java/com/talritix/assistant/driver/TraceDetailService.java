package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.driver.BatchInfo;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for loading the trace detail of one batch.
 */
public interface TraceDetailService {

  interface TraceDetailResultCallback {

    void requestTraceDetail(String req, ResponseListener listener);
  }

  interface TraceDetailListener {

    void onTraceDetailLoaded(BatchInfo batchInfo);

    void onTraceDetailError(String message);
  }

  interface TraceDetailCallback {
    /**
     * patchId is passed as it stands and refers to the batch whose trace is loaded.
     */
    void onTraceDetail(String patchId);
  }

  interface TraceDetailApi {

    /**
     * The payload goes in the single "req" query parameter.
     */
    @f_2("/api/Driver/DrBatch/getTrDetail")
    g_2<String> queryTraceDetail(@t("req") String req);
  }
}
