/*
 * Records that a delivery has arrived. View2 receives the ApiResponse on success but only a
 * message string on failure.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeliveryArrivalApi {

    interface Service2 {
        @GET("/api/Truck/Delivery/onArrival")
        rx.Observable<String> onDeliveryArrival(@Query("req") String req);
    }

    interface View2 {

        void showDeliveryArrival(ApiResponse response);
        void showDeliveryArrivalError(String error);

    }

    interface Listener {

        /**
         * Callback2 passes order ids, but this method takes a truck id beside the delivery id.
         */
        void deliveryArrival(String deliveryId, String truckId, ResponseListener listener);

    }

    interface Callback2 {

        void requestDeliveryArrival(String deliveryId, String orderIds);
    }
}
