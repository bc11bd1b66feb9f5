/*
 * Declares the carrier operation submit as a Retrofit GET, with Listener reporting success or a
 * failure message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 操作承运商 API 接口
 *
 */
public interface CarrierOpApi {

    interface Listener {
        void onSuccess();

        void onFailure(String message);
    }

    interface ResultListener {
        void requestCarrierOp(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Carrier/carrierOp")
        Observable<String> submitCarrierOp(@Query("req") String req);
    }

    interface Callback {
        /**
         * Callback receives the req that was sent, the response already parsed into a Gson
         * JsonObject, and a message string.
         */
        void onSubmit(String req, JsonObject jsonObject, String msg);
    }
}
