package com.talritix.assistant.crm;

import androidx.annotation.k0;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for the paged consignor analysis of one company.
 */
public interface ConsignorService {

  interface ConsignorResultCallback {

    void requestConsignorAnalyse(String id, ResponseListener listener);
  }

  interface ConsignorCallback {

    /**
     * id selects the consignor and companyId the company; start, end and left narrow the query;
     * pageSize and num page the result.
     */
    void onConsignorQuery(String id, String companyId, String start, String end, String left,
        int pageSize, int num);
  }

  interface ConsignorListener {

    void onConsignorError(ApiResponse apiResponse);

    /**
     * hasMore decides whether another page should be requested.
     */
    void onConsignorInfo(@k0 CorConsignorInfo corConsignorInfo, boolean hasMore);
  }

  interface ConsignorApi {

    @f_2("/api/Table/Search/perCorBiAnalyse")
    g_2<String> queryConsignorAnalyse(@t("req") String req, @t("raw") String raw);
  }
}
