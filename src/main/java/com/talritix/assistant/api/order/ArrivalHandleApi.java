/*
 * Pairs a GET service for the arrival-handle endpoint with a single-message callback, a listener
 * for either a message or data, and a handler that takes the raw request text and a
 * ResponseListener.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 到货信息处理接口 (/api/Basic/Arrival/commonHandle)
 */
public interface ArrivalHandleApi {

    interface ArrivalHandleService {
        /**
         * Retrofit sends the request only when the returned Observable is subscribed.
         */
        @GET("/api/Basic/Arrival/commonHandle")
        rx.Observable<String> fetchArrivalHandle(@Query("req") String request);
    }

    interface ArrivalHandleCallback {
        void onResult(String msg);
    }

    interface ArrivalHandleFailureListener {
        void onMessage(String message);

        void onData(Object mData);
    }

    interface ArrivalHandleResponseHandler {
        void requestArrivalHandle(String rawRequestData, ResponseListener mListener);
    }
}
