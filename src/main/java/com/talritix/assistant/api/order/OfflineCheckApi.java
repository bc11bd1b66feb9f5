/*
 * Queries the checkEnableOfflineCo endpoint with one req query parameter. The callback takes no
 * arguments, and the listener receives either a plain message or the successful ApiResponse. The
 * handler is given an offlineBizmarks string and a ResponseListener.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 是否支持离线开单接口 (/api/Order/Order/checkEnableOfflineCo)
 */
public interface OfflineCheckApi {

    interface OfflineCheckService {
        @GET("/api/Order/Order/checkEnableOfflineCo")
        rx.Observable<String> fetchOfflineCheck(@Query("req") String request);
    }

    interface OfflineCheckCallback {
        void onResult();
    }

    interface OfflineCheckFailureListener {
        void onMessage(String message);

        void onOfflineCheckSuccess(ApiResponse response);
    }

    interface OfflineCheckResponseHandler {
        void requestOfflineCheck(String offlineBizmarks, ResponseListener mListener);
    }
}
