/*
 * Describes the arrival-list query. The service sends the request string as the req query
 * parameter and emits the response body as one String. The callback receives company, contact
 * name, phone and arrival time as separate strings.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 到货列表查询接口 (/api/Basic/Arrival/commonList)
 */
public interface ArrivalListApi {

    interface ArrivalListService {
        @GET("/api/Basic/Arrival/commonList")
        rx.Observable<String> fetchArrivalList(@Query("req") String request);
    }

    interface ArrivalListCallback {
        void onResult(String arrivalCompany, String arrivalManName, String arrivalPhone, String arriveTime);
    }

    interface ArrivalListFailureListener {
        void onMessage(String message);

        void onData(Object mData);
    }

    interface ArrivalListResponseHandler {
        void requestArrivalList(String rawRequestData, ResponseListener mListener);
    }
}
