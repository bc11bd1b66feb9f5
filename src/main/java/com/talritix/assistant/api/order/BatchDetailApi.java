/*
 * Declares the batch detail search. The service returns the raw body as a String, and the listener
 * receives either a CarBatchDetail on success or the ApiResponse on failure.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchDetailApi {

    interface BatchDetailService {
        @GET("/api/Table/Search/trBatchDetail")
        Observable<String> trBatchDetail(@Query("req") String req);
    }

    interface BatchDetailListener {

        void onSuccess(CarBatchDetail carBatchDetail);

        void onFailure(ApiResponse apiResponse);
    }

    interface BatchDetailCallback {

        void onError(String message, int code);

    }

    interface BatchDetailResponder {

        /**
         * Unlike the service, which takes only req, this also receives an int code, matching the
         * code in BatchDetailCallback.onError.
         */
        void onResponse(String req, int code, ResponseListener responseListener);
    }
}
