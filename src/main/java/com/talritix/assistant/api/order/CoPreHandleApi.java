/*
 * Declares the coPreHandle GET call. The responder passes one req query string, and the listener
 * receives a PreWaybillSuccess on success or the full ApiResponse on failure. The callback only
 * reports an error message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CoPreHandleApi {

    interface CoPreHandleService {
        @GET("/api/Order/Order/coPreHandle")
        Observable<String> coPreHandle(@Query("req") String req);
    }

    interface CoPreHandleListener {

        void onSuccess(PreWaybillSuccess preWaybillSuccess);

        void onFailure(ApiResponse apiResponse);
    }

    interface CoPreHandleCallback {

        void onError(String message);

    }

    interface CoPreHandleResponder {

        void requestCoPreHandle(String req, ResponseListener responseListener);
    }
}
