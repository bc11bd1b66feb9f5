/*
 * Defines the contracts for one consignor's BI analysis. ConsignorCallback supplies the id,
 * company, date range, a left value and paging. ConsignorResultCallback requests by id with a
 * ResponseListener, and ConsignorListener gets a CorConsignorInfo page with a hasMore flag or an
 * ApiResponse error.
 */
package com.talritix.assistant.crm;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ConsignorService {

  interface ConsignorResultCallback {

    void requestConsignorAnalyse(String id, ResponseListener listener);
  }

  interface ConsignorCallback {

    void onConsignorQuery(String id, String companyId, String start, String end, String left,
        int pageSize, int num);
  }

  interface ConsignorListener {

    void onConsignorError(ApiResponse apiResponse);

    void onConsignorInfo(@Nullable CorConsignorInfo corConsignorInfo, boolean hasMore);
  }

  interface ConsignorApi {

    /**
     * The body comes back unparsed as a String, and no request is sent until the Observable is
     * subscribed.
     */
    @GET("/api/Table/Search/perCorBiAnalyse")
    Observable<String> queryConsignorAnalyse(@Query("req") String req, @Query("raw") String raw);
  }
}
