/*
 * Declares the general scan operation contract. Its callback and handler take a Gson JsonObject
 * instead of a string. The Retrofit endpoint still accepts only a String req, so the object must
 * be serialised before the POST. The listener reports either an error ApiResponse or a failure
 * message.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanOp {

    interface Callback2 {
        void onSuccess(JsonObject jsonObject);
    }

    interface Listener {
        void onError(ApiResponse apiResponse);

        void onFailure(String message);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanOp")
        Observable<String> scanOp(@Field("req") String req);
    }

    interface ResultHandler {
        /**
         * Takes a JsonObject, whereas Api.scanOp takes a String, so conversion happens between the
         * two.
         */
        void postJsonRequest(JsonObject json, ResponseListener listener);
    }
}
