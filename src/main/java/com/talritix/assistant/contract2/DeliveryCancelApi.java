/*
 * Cancels a delivery with a reason and the affected order ids. Callback2 and Listener take the
 * same three values, and Listener adds the ResponseListener that receives the outcome.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeliveryCancelApi {

    interface Service2 {
        /**
         * All three values must be packed into this single req query parameter.
         */
        @GET("/api/Truck/Delivery/onCancel")
        rx.Observable<String> onDeliveryCancel(@Query("req") String req);
    }

    interface View2 {

        void showDeliveryCancel(ApiResponse response);
        void showDeliveryCancelError(String error);

    }

    interface Listener {

        void deliveryCancel(String deliveryId, String reason, String orderIds, ResponseListener listener);

    }

    interface Callback2 {

        void requestDeliveryCancel(String deliveryId, String reason, String orderIds);
    }
}
