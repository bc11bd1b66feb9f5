/*
 * Defines the contracts for loading the company organisation list used as a filter. A reload
 * enters through CorOrgCallback, and CorOrgResultCallback issues the request with only a
 * ResponseListener. CorOrgListener gets the possibly null FilterCorOrgType or an ApiResponse
 * error.
 */
package com.talritix.assistant.crm;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CorOrgService {

  interface CorOrgResultCallback {

    void requestCorOrgList(ResponseListener listener);
  }

  interface CorOrgCallback {

    void onReload();
  }

  interface CorOrgListener {

    /**
     * Receives the parsed filter; the value is marked with the Nullable annotation.
     */
    void onFilterChanged(@Nullable FilterCorOrgType filterCorOrgType);

    void onCorOrgError(ApiResponse apiResponse);
  }

  interface CorOrgApi {

    /**
     * Unlike the other CRM endpoints, this one sends only raw and no req.
     */
    @GET("/api/Table/Search/getCorOrgList")
    Observable<String> queryCorOrgList(@Query("raw") String raw);
  }
}
