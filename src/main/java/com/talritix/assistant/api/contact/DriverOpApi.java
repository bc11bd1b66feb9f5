/*
 * Declares the driver operation submit as a Retrofit GET, with Listener reporting success or a
 * failure message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 操作司机 API 接口
 *
 */
public interface DriverOpApi {

    interface Listener {
        void onSuccess();

        void onFailure(String message);
    }

    interface ResultListener {
        void requestDriverOp(String req, ResponseListener listener);
    }

    interface Request {
        /**
         * This path puts the verb first as opDriver, whereas the carrier, customer and org paths
         * put Op last.
         */
        @GET("/api/Basic/Driver/opDriver")
        Observable<String> submitDriverOp(@Query("req") String req);
    }

    interface Callback {
        void onOp(String req, JsonObject jsonObject, String msg);
    }
}
