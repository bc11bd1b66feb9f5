package com.talritix.assistant.trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract for adding, updating or deleting a truck; the JSON body's op_type says which.
 */
public interface OpTruckApi {

    interface Service {
        @GET("/api/Basic/Truck/opTruck")
        rx.Observable<String> opTruck(@Query("req") String secret);
    }

    interface View2 {
        void showOpTruck(ApiResponse response);
        void showOpTruckError(ApiResponse response);
    }

    interface Listener {
        void onOpTruckResult(String json, ResponseListener listener);
    }

    interface Callback2 {
        void requestOpTruck(String json);
    }
}
