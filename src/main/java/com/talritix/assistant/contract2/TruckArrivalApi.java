/*
 * Records a truck's arrival for a link id, arrival time and company id. Callback2 and Listener
 * take the same three values, and View2 receives an ApiResponse on success or failure.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckArrivalApi {

    interface Service2 {
        /**
         * The three values reach the server packed into the single req parameter.
         */
        @GET("/api/Truck/Truck/onArrival")
        rx.Observable<String> onArrival(@Query("req") String secret);
    }

    interface View2 {
        void showArrival(ApiResponse response);
        void showArrivalError(ApiResponse response);

    }

    interface Callback2 {

        void requestArrival(String bLinkId, String arrivalTime, String companyId);

    }

    interface Listener {
        void onArrivalResult(String bLinkId, String arrivalTime, String companyId, ResponseListener listener);
    }
}
