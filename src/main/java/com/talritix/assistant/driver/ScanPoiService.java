/*
 * Defines the contracts for the scanPoi call. ScanPoiCallback takes a serach string and a
 * LocationInfo, and ScanPoiResultCallback sends one data string with a ResponseListener.
 * ScanPoiListener receives the full ApiResponse on both success and error.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.location.model.entity.LocationInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ScanPoiService {

  interface ScanPoiResultCallback {

    void requestScanPoi(String data, ResponseListener listener);
  }

  interface ScanPoiListener {
    void onScanPoiError(ApiResponse apiResponse);

    void onScanPoiSuccess(ApiResponse apiResponse);
  }

  interface ScanPoiCallback {
    void onScanPoi(String serach, LocationInfo locationInfo);
  }

  interface ScanPoiApi {

    /**
     * Unlike the GET endpoints, req travels form-encoded in the POST body rather than in the URL.
     */
    @FormUrlEncoded@POST("/api/Driver/DrOrder/scanPoi")
    Observable<String> scanPoi(@Field("req") String req);
  }
}
