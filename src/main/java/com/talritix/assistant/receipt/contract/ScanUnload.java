/*
 * Declares the unload scan contract. The action side has a JSON success callback and a callback
 * that takes a truck id, ScanVehicleData rows and a save flag. A form-encoded POST carries field
 * req. Two handlers exist: one takes the scan list and a finish flag along with the JSON, the
 * other only the JSON. The listener receives a ScanVehicleResponse or a failure ApiResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanUnload {

    interface Callback2 {
        void onSuccess(String json);

        void onUnloadList(String truckId, ArrayList<ScanVehicleData> scanList, boolean saveStatus);
    }

    interface Listener {
        void onVehicleResponse(ScanVehicleResponse scanVehicleResponse);

        void onUnloadFailed(ApiResponse apiResponse);

        /**
         * Empty default body, so only implementers that show a plain failure message need to
         * override it.
         */
        default void onUnloadFailureMessage(String message) {
        }
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanUnload")
        Observable<String> scanUnload(@Field("req") String req);
    }

    interface ResultHandler {
        /**
         * Carries the scan list and isFinish beside the JSON; handleScanUnloadResult below takes
         * only the JSON and the listener.
         */
        void handleScanUnload(String json, ArrayList<ScanVehicleData> scanList, boolean isFinish, ResponseListener listener);

        void handleScanUnloadResult(String json, ResponseListener listener);
    }
}
