/*
 * Targets an external driving-direction service directly. The service takes an origin and
 * destination plus any extra query pairs. The handler accepts a strategy, a total and additional
 * parameters, and the callback receives distance and duration as text.
 */
package com.talritix.assistant.api.order;

import java.util.Map;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 路线规划接口 (https://restapi.amap.com/v3/direction/driving)
 * 注意: 该接口直接调用外部 URL。
 */
public interface DrivingRouteApi {

    interface DrivingRouteService {
        /**
         * An absolute URL here overrides the Retrofit base URL, so this call goes to that host
         * whatever base the client was built with.
         */
        @GET("https://restapi.amap.com/v3/direction/driving")
        rx.Observable<String> fetchDrivingRoute(@Query("origin") String origin,
                                        @Query("destination") String destination,
                                        @QueryMap Map<String, String> params);
    }

    interface DrivingRouteCallback {
        void onResult(String distance, String duration, ResponseListener mListener);
    }

    interface DrivingRouteFailureListener {
        /**
         * The default does nothing, so implementers may ignore failures.
         */
        default void onDrivingRouteFailed(String message) {
        }
    }

    interface DrivingRouteResponseHandler {
        void requestDrivingRoute(String strategy, String total, Map<String, String> additionalParams, ResponseListener mListener);
    }
}
