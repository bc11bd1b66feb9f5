/*
 * Requests payment options from the QR-code pay endpoint as a form POST with one req field. The
 * resulting order id goes to the callback, and the listener gets the whole ApiResponse on either
 * outcome.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取支付选项接口 (/api/Trade/QrcodePay/getPayoptions)
 */
public interface PayOptionsApi {

    interface PayOptionsService {
        @FormUrlEncoded
        @POST("/api/Trade/QrcodePay/getPayoptions")
        rx.Observable<String> fetchPayOptions(@Field("req") String request);
    }

    interface PayOptionsCallback {
        void onResult(String orderId);
    }

    /**
     * Separates a failed call from a successful one.
     */
    interface PayOptionsFailureListener {
        void onFailed(ApiResponse response);

        void onPayOptionsLoaded(ApiResponse response);
    }

    interface PayOptionsResponseHandler {
        void requestPayOptions(String rawRequestData, ResponseListener mListener);
    }
}
