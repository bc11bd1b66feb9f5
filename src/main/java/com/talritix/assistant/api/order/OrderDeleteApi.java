/*
 * Declares the waybill-delete GET call with a callback for the waybill number and a handler that
 * takes the raw request text. Its listener gets the full ApiResponse whether the deletion
 * succeeded or failed.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 删除运单接口 (/api/Order/Order/orderDelete)
 */
public interface OrderDeleteApi {

    interface OrderDeleteService {
        @GET("/api/Order/Order/orderDelete")
        rx.Observable<String> fetchOrderDelete(@Query("req") String request);
    }

    interface OrderDeleteCallback {
        void onResult(String mWaybillNo);
    }

    interface OrderDeleteFailureListener {
        void onOrderDeleted(ApiResponse response);

        void onOrderDeleteFailed(ApiResponse response);
    }

    interface OrderDeleteResponseHandler {
        void requestOrderDelete(String rawRequestData, ResponseListener mListener);
    }
}
