package com.talritix.assistant.crm;

import androidx.annotation.k0;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import java.util.ArrayList;

import n.z.f_2;
import n.z.t;

import o.g_2;

/**
 * Contract for the paged BI company list.
 */
public interface BiCrmService {

  interface BiCrmResultCallback {

    void requestBiCrmList(String localUrl, ResponseListener listener);
  }

  interface BiCrmListener {

    void onBiCrmError(ApiResponse apiResponse);

    /**
     * hasMore tells the list whether to ask for another page; the list itself is marked with the
     * k0 annotation.
     */
    void onSimpleCorInfos(@k0 ArrayList<BICrmInfo.SimpleCorInfo> simpleCorInfos, boolean hasMore);
  }

  interface BiCrmCallback {

    /**
     * pageSize and num describe paging, with num apparently the page index; start and end bound
     * the date range.
     */
    void onBiQuery(String companyId, String start, String end, int pageSize, int num);
  }

  interface BiCrmApi {

    @f_2("/api/Table/Search/corBiList")
    g_2<String> queryBiCrmList(@t("req") String req, @t("raw") String raw);
  }
}
