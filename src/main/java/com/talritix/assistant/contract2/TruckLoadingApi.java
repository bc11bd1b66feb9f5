/*
 * Starts loading a truck at a net point. Callback2 takes the truck, net point, a
 * pick-from-dispatch flag and the map location, Listener sends the built req string, and View2
 * shows a TruckLoadInfo or a message.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.TruckLoadInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckLoadingApi {

    interface Service2 {
        /**
         * LoadingDataApi uses the same path, but sends raw instead of req and tpl.
         */
        @GET("/api/Truck/Truck/onLoading")
        rx.Observable<String> getTruckLoading(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {

        void showTruckLoading(TruckLoadInfo ch);
        void showTruckLoadingError(String message);

    }

    interface Callback2 {

        void requestTruckLoading(String truckId, String netPointNo, String ifPickFromDispatch, String mapLoc);
    }

    interface Listener {

        void onTruckLoadingResult(String secret, ResponseListener listener);
    }
}
