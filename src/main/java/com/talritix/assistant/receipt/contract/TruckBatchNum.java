/*
 * Declares the truck batch number contract. A success callback takes an arrival point id, a GET
 * sends query parameter req, and a handler takes that same id with a ResponseListener. The
 * listener receives a failure message or a CarBatchNumResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckBatchNum {

    interface Callback2 {
        void onSuccess(String arrPointId);
    }

    interface Listener {
        void onFailure(String message);

        void onBatchNum(CarBatchNumResponse carBatchNumResponse);
    }

    interface Api {
        @GET("/api/Truck/Truck/getTruckBatchNum")
        Observable<String> fetchTruckBatchNum(@Query("req") String req);
    }

    interface ResultHandler {
        /**
         * Takes the arrival point id directly rather than prebuilt JSON, so the req payload is
         * built inside the implementation.
         */
        void handleBatchNum(String arrPointId, ResponseListener listener);
    }
}
