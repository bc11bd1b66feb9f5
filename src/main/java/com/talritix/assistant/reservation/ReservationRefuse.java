/*
 * Declares the reservation refuse contract. A success callback takes the reservation number and a
 * refusal reason, a GET sends query parameter req, and a handler reports through a
 * ResponseListener. The listener receives a failure message or an error ApiResponse.
 */
package com.talritix.assistant.reservation;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReservationRefuse {

    interface Callback2 {
        /**
         * The only reservation callback with a second argument; the refusal reason travels beside
         * the reservation number.
         */
        void onSuccess(String reservationNum, String refuseReason);
    }

    interface Listener {
        void onFailure(String message);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        @GET("/api/Reservation/Reservation/refuse")
        Observable<String> refuseReservation(@Query("req") String req);
    }

    interface ResultHandler {
        void handleRefuse(String json, ResponseListener listener);
    }
}
