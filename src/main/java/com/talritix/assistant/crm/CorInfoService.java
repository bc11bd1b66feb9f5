/*
 * Defines the contracts for loading one company's BI details. CorInfoResultCallback requests by
 * companyId with a ResponseListener, and CorInfoListener receives the possibly null CorInfo or an
 * ApiResponse error. CorInfoCallback reports a from and to pair, and CorInfoApi declares the GET
 * that returns the raw String body.
 */
package com.talritix.assistant.crm;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.CorInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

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
     * The result is marked with the Nullable annotation, so implementations should be prepared for a
     * missing CorInfo.
     */
    void onCorInfo(@Nullable CorInfo corInfo);
  }

  interface CorInfoApi {

    @GET("/api/Table/Search/corBiInfo")
    Observable<String> queryCorInfo(@Query("req") String req, @Query("raw") String raw);
  }
}
