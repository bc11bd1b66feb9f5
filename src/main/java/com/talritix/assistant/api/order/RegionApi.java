/*
 * Fetches administrative-region data with a form POST carrying one req field. The callback
 * receives the region table as a single string. The listener gets the full ApiResponse for failure
 * and for success, through methods named for the start address.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 行政区划查询接口 (/api/Basic/Amap/xzqh)
 */
public interface RegionApi {

    interface RegionService {
        @FormUrlEncoded
        @POST("/api/Basic/Amap/xzqh")
        rx.Observable<String> fetchRegions(@Field("req") String request);
    }

    interface RegionCallback {
        void onResult(String regionTable);
    }

    interface RegionFailureListener {
        void onStartAddressFailed(ApiResponse response);

        void onStartAddressSuccess(ApiResponse response);
    }

    interface RegionResponseHandler {
        void requestRegions(String rawRequest, ResponseListener mListener);
    }
}
