/*
 * Declares the CoDelivery settle submission as a form POST with one req field. The listener calls
 * onCoDeliverySettled on success and onFailure with the ApiResponse otherwise.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CoDeliverySettleApi {

    interface CoDeliverySettleService {
        @FormUrlEncoded
        @POST("/api/Finance/CoDelivery/coDeliverySettle")
        Observable<String> coDeliverySettle(@Field("req") String req);
    }

    interface CoDeliverySettleListener {

        void onFailure(ApiResponse apiResponse);

        void onCoDeliverySettled(ApiResponse apiResponse);
    }

    interface CoDeliverySettleCallback {

        /**
         * Takes one string, the same shape as the responder's req.
         */
        void submitSettle(String message);

    }

    interface CoDeliverySettleResponder {

        void requestCoDeliverySettle(String req, ResponseListener responseListener);
    }
}
