/*
 * Searches the truck list. Callback2 takes a complete JSON query, Listener passes the req string
 * on with a ResponseListener, and View2 gets an ApiResponse on success or failure.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckListApi {

    interface Service {
        @GET("/api/Table/Search/truckList")
        rx.Observable<String> getTruckList(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {
        void showTruckListError(ApiResponse response);
        void showTruckList(ApiResponse response);

    }

    interface Callback2 {

        /**
         * Sends the JSON query as req.
         */
        void requestTruckList(String json);

    }

    interface Listener {
        void onTruckListResult(String secret, ResponseListener listener);
    }
}
