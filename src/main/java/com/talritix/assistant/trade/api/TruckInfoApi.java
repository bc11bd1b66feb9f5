/*
 * Fetches one truck's information by truck id and sends req and tpl as query parameters. View2
 * gets an ApiResponse on success or failure.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckInfoApi {

    interface Service {
        @GET("/api/Basic/Truck/truckInfo")
        rx.Observable<String> getTruckInfo(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {

        void showTruckInfo(ApiResponse response);

        void showTruckError(ApiResponse response);

    }

    interface Callback2 {

        void requestTruckInfo(String truckId);

    }

    interface Listener {
        void onTruckInfoResult(String secret, ResponseListener listener);
    }
}
