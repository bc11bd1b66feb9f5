/*
 * Declares the truck opTrace call with a single req query. The listener signals failure with the
 * ApiResponse and completion with onComplete, which carries no data, and the callback submits a
 * req string.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckOpTraceApi {

    interface TruckOpTraceService {
        @GET("/api/Truck/Log/opTrace")
        Observable<String> opTrace(@Query("req") String req);
    }

    interface TruckOpTraceListener {

        void onFailure(ApiResponse apiResponse);

        void onComplete();

    }

    interface TruckOpTraceCallback {

        void submitTrace(String req);

    }

    interface TruckOpTraceResponder {

        void postBatchQuery(String req, ResponseListener responseListener);
    }
}
