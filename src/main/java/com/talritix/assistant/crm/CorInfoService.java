package com.talritix.assistant.crm;

import androidx.annotation.k0;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.CorInfo;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for loading one company's BI info: the callback starts a query, the listener receives
 * the result or the error.
 */
public interface CorInfoService {

  interface CorInfoResultCallback {

    void requestCorInfo(String companyId, ResponseListener listener);
  }

  interface CorInfoCallback {

    void onResult(String from, String to);
  }

  interface CorInfoListener {

    void onCorInfoError(ApiResponse apiResponse);

    /**
     * The result is marked with the k0 annotation, so implementations should be prepared for a
     * missing CorInfo.
     */
    void onCorInfo(@k0 CorInfo corInfo);
  }

  interface CorInfoApi {

    /**
     * Sends both a "req" payload and a "raw" flag as query parameters.
     */
    @f_2("/api/Table/Search/corBiInfo")
    g_2<String> queryCorInfo(@t("req") String req, @t("raw") String raw);
  }
}
