/*
 * Completes a delivery identified by a single delivery id, which goes from Callback2 to Listener
 * and then to the server as req. View2 shows the ApiResponse or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeliveryCompleteApi {

    interface Service2 {
        @GET("/api/Truck/Delivery/onComplete")
        rx.Observable<String> onDeliveryComplete(@Query("req") String req);
    }

    interface View2 {

        void showDeliveryComplete(ApiResponse response);
        void showDeliveryCompleteError(String error);

    }

    interface Listener {

        void deliveryComplete(String deliveryId, ResponseListener listener);

    }

    interface Callback2 {

        void requestDeliveryComplete(String deliveryId);
    }
}
