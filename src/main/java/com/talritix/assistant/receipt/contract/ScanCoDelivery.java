/*
 * Declares the contract for scanning with collection on delivery. A success callback takes JSON, a
 * form-encoded POST carries it in field req, and a handler reports through a ResponseListener. The
 * listener receives an ApiResponse both for a completed scan and for an error.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanCoDelivery {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onCoDeliveryScanned(ApiResponse apiResponse);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        /**
         * Form-encoded POST, so req goes in the request body as a single field.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/scanCoDelivery")
        Observable<String> scanCoDelivery(@Field("req") String req);
    }

    interface ResultHandler {
        void postStatusQuery(String json, ResponseListener listener);
    }
}
