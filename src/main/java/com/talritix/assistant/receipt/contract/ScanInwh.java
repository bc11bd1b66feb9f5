/*
 * Declares the stock-in scan contract. The action side has a no-argument success callback and a
 * callback that takes ScanVehicleData rows. A form-encoded POST carries field req, and a handler
 * forwards the result to a ResponseListener. The listener receives a submit-failure message, a
 * warning, vehicle rows or a ScanStockResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanInwh {

    interface Callback2 {
        /**
         * Takes no arguments, unlike most contracts here, so any payload must already be known to
         * the implementer.
         */
        void onSuccess();

        void onVehicleList(ArrayList<ScanVehicleData> val);
    }

    interface Listener {
        void onSubmitFailed(String message);

        void onVehicleData(ArrayList<ScanVehicleData> val);

        void onStockResponse(ScanStockResponse scanStockResponse);

        void onWarning(String message);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Scan/inwh")
        Observable<String> scanInwh(@Field("req") String request);
    }

    interface ResultHandler {
        void postIdQuery(String json, ResponseListener listener);
    }
}
