/*
 * Declares the scan-complete contract for deliveries. A success callback takes JSON, a
 * form-encoded POST to the Delivery path carries it in field req, and a handler reports through a
 * ResponseListener. The listener receives an ApiResponse for completion or for failure.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanComplete {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onScanCompleteFailed(ApiResponse apiResponse);

        void onScanCompleted(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Delivery/onScanComplete")
        Observable<String> scanComplete(@Field("req") String req);
    }

    interface ResultHandler {
        void postAbnormalQuery(String json, ResponseListener listener);
    }
}
