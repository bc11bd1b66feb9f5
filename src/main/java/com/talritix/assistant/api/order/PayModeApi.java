/*
 * Loads payment modes with a GET call, and the handler is given a truck fee string. The callback
 * receives a zero-price value, the supported list and a branch QR-code pay value, all as strings.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取支付方式接口 (/api/Order/Order/getPayMode)
 */
public interface PayModeApi {

    interface PayModeService {
        @GET("/api/Order/Order/getPayMode")
        rx.Observable<String> fetchPayMode(@Query("req") String request);
    }

    interface PayModeCallback {
        void onResult(String zeroPrice, String supportList, String branchQrcodePay);
    }

    /**
     * Separates a failed call from a successful one.
     */
    interface PayModeFailureListener {
        void onFailed(ApiResponse response);

        void onPayModesLoaded(ApiResponse response);
    }

    interface PayModeResponseHandler {
        void requestPayMode(String truckFee, ResponseListener mListener);
    }
}
