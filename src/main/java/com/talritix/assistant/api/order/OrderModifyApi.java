/*
 * Submits a waybill modification through a GET carrying req and raw query parameters, while the
 * handler takes only the raw request text. The callback receives the waybill number. The listener
 * reports failure as an ApiResponse but success only as a message string.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 运单修改接口 (/api/Order/OrderModify/orderModify)
 */
public interface OrderModifyApi {

    interface OrderModifyService {
        @GET("/api/Order/OrderModify/orderModify")
        rx.Observable<String> fetchOrderModify(@Query("req") String request,
                                       @Query("raw") String rawOrStatusorb);
    }

    interface OrderModifyCallback {
        void onResult(String mWaybillNo);
    }

    interface OrderModifyFailureListener {
        void onModifyFailed(ApiResponse response);

        void onModifySuccess(String message);
    }

    interface OrderModifyResponseHandler {
        void requestOrderModify(String rawRequestData, ResponseListener mListener);
    }
}
