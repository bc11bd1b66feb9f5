/*
 * Marks scanning of a truck complete. Callback2 takes only the truck id, Listener posts a prepared
 * req string, and View2 gets a ScanVehicleResponse or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CompleteScanApi {

    interface Service2 {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onComplete")
        rx.Observable<String> onComplete(@Field("req") String req);
    }

    interface View2 {

        void showScanError(String error);

        void showScanResult(ScanVehicleResponse data);
    }

    interface Listener {
        void completeScan(String req, ResponseListener listener);
    }

    interface Callback2 {

        void requestComplete(String truckId);

    }
}
