/*
 * Declares the reservation edit contract. A success callback takes the reservation number, a GET
 * sends query parameter req, and a handler reports through a ResponseListener. The listener
 * receives a failure message or an error ApiResponse.
 */
package com.talritix.assistant.reservation;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReservationEdit {

    interface Callback2 {
        void onSuccess(String reservationNum);
    }

    interface Listener {
        void onFailure(String message);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        @GET("/api/Reservation/Reservation/edit")
        Observable<String> editReservation(@Query("req") String req);
    }

    interface ResultHandler {
        void handleEdit(String json, ResponseListener listener);
    }
}
