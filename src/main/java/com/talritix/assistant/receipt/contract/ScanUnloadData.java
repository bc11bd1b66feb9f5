/*
 * Declares the contract for fetching scan-unload data. A success callback takes JSON, a
 * form-encoded POST carries it in field req, and a handler reports through a ResponseListener. The
 * listener receives an ApiResponse for submitted and for failed scans.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanUnloadData {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onScanSubmitFailed(ApiResponse apiResponse);

        void onScanSubmitted(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/getScanUnloadData")
        Observable<String> fetchScanUnloadData(@Field("req") String req);
    }

    interface ResultHandler {
        void handleScanUnloadData(String json, ResponseListener listener);
    }
}
