/*
 * Looks up the receiver for a vehicle driver. Callback2 takes the driver id, Listener posts the
 * built req as a form field, and View2 gets an ApiResponse on success or failure.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DriverReceiverApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Trade/Trade/getDriverReceiver")
        rx.Observable<String> getDriverReceiver(@Field("req") String secret);
    }

    interface View2 {

        void showReceiverDetail(ApiResponse response);

        void showReceiverError(ApiResponse response);
    }

    interface Listener {
        void onReceiverResult(String secret, ResponseListener listener);
    }

    interface Callback2 {

        void handleReceiver(String vehicleDriverId);
    }
}
