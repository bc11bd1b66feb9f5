/*
 * Loads departure details for a truck. Callback2 takes the truck id, Listener sends the req
 * string, and View2 shows a CarDepartInfo or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.CarDepartInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DepartInfoApi {

    interface Service2 {
        /**
         * raw is a second query parameter, and Retrofit drops it from the URL when it is passed as
         * null.
         */
        @GET("/api/Truck/Truck/getDepartInfo")
        rx.Observable<String> getDepartInfo(@Query("req") String req, @Query("raw") String raw);
    }

    interface View2 {

        void showDepartInfo(CarDepartInfo info);

        void showDepartInfoError(String err);
    }

    interface Listener {
        void fetchDepartInfo(String req, ResponseListener listener);
    }

    interface Callback2 {

        void requestDepartInfo(String truckId);

    }
}
