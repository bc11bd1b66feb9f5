/*
 * Declares the direct-unload scan contract. A success callback takes JSON, a form-encoded POST
 * carries it in field req, and a handler reports through a ResponseListener. The listener receives
 * an ApiResponse when the not-loaded submission succeeds or when it fails.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanDirectUnload {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        /**
         * Success and failure both carry the full ApiResponse, not just a message.
         */
        void onNotLoadedSubmitted(ApiResponse apiResponse);

        void onNotLoadedSubmitFailed(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanDirectUnload")
        Observable<String> scanDirectUnload(@Field("req") String req);
    }

    interface ResultHandler {
        void postPointQuery(String json, ResponseListener listener);
    }
}
