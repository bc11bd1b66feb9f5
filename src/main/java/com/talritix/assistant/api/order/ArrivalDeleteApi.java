/*
 * Declares the Retrofit call for deleting an arrival record and three companion interfaces: a
 * callback with five text fields, a listener that splits failure text from success data, and a
 * handler that takes the raw request string.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 删除到货信息接口 (/api/Basic/Arrival/commonDelete)
 */
public interface ArrivalDeleteApi {

    interface ArrivalDeleteService {
        /**
         * Retrofit URL-encodes the req value into the query string, so callers pass it unencoded.
         */
        @GET("/api/Basic/Arrival/commonDelete")
        rx.Observable<String> fetchArrivalDelete(@Query("req") String request);
    }

    interface ArrivalDeleteCallback {
        void onResult(String deliverytype, String delivery_org_full_name, String shipping_type_text,
                      String s_name, String s_mobile);
    }

    interface ArrivalDeleteFailureListener {
        void onArrivalDeleteFailed(String message);

        void onArrivalDeleted(Object mData);
    }

    interface ArrivalDeleteResponseHandler {
        void requestArrivalDelete(String rawRequestData, ResponseListener mListener);
    }
}
