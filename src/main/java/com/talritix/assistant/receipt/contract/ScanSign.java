/*
 * Declares the scan-sign contract. A success callback takes JSON, a form-encoded POST carries it
 * in field req, and a handler reports through a ResponseListener. The listener receives an
 * ApiResponse when signing succeeds or fails.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanSign {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onSignFailed(ApiResponse apiResponse);

        void onSigned(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Sign/scanSign")
        Observable<String> scanSign(@Field("req") String request);
    }

    interface ResultHandler {
        void postVehicleQuery(String json, ResponseListener listener);
    }
}
