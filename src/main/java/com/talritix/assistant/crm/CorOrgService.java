package com.talritix.assistant.crm;

import androidx.annotation.k0;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for loading the organization filter list used to narrow CRM queries.
 */
public interface CorOrgService {

  interface CorOrgResultCallback {

    /**
     * This request takes no parameters, so every call loads the same full list.
     */
    void requestCorOrgList(ResponseListener listener);
  }

  interface CorOrgCallback {

    void onReload();
  }

  interface CorOrgListener {

    /**
     * Receives the parsed filter; the value is marked with the k0 annotation.
     */
    void onFilterChanged(@k0 FilterCorOrgType filterCorOrgType);

    void onCorOrgError(ApiResponse apiResponse);
  }

  interface CorOrgApi {

    /**
     * Only the "raw" flag is sent; there is no "req" payload.
     */
    @f_2("/api/Table/Search/getCorOrgList")
    g_2<String> queryCorOrgList(@t("raw") String raw);
  }
}
