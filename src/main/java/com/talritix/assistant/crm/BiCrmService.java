/*
 * Defines the contracts for fetching a paged list of BI CRM companies. Query inputs enter through
 * BiCrmCallback, and BiCrmResultCallback issues the request against a URL with a ResponseListener.
 * BiCrmListener then receives either a page of SimpleCorInfo entries or an ApiResponse error.
 */
package com.talritix.assistant.crm;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BiCrmService {

  interface BiCrmResultCallback {

    void requestBiCrmList(String localUrl, ResponseListener listener);
  }

  interface BiCrmListener {

    void onBiCrmError(ApiResponse apiResponse);

    /**
     * hasMore tells the list whether to ask for another page; the list itself is marked with the
     * Nullable annotation.
     */
    void onSimpleCorInfos(@Nullable ArrayList<BICrmInfo.SimpleCorInfo> simpleCorInfos, boolean hasMore);
  }

  interface BiCrmCallback {

    void onBiQuery(String companyId, String start, String end, int pageSize, int num);
  }

  interface BiCrmApi {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, and a null
     * req or raw leaves that query parameter out.
     */
    @GET("/api/Table/Search/corBiList")
    Observable<String> queryBiCrmList(@Query("req") String req, @Query("raw") String raw);
  }
}
