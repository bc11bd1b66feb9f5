/*
 * Starts loading for a delivery, either for one delivery id or as a batch carrying a loading fee
 * and remark. Both paths use the same onLoading endpoint and report through the same View2
 * methods.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeliveryLoadingApi {

    interface Service2 {
        @GET("/api/Truck/Delivery/onLoading")
        rx.Observable<String> onDeliveryLoading(@Query("req") String req);
    }

    interface View2 {

        void showDeliveryLoading(ApiResponse response);

        void showDeliveryLoadingError(String error);

    }

    interface Listener {
        /**
         * The batch variant takes type and fee, while the batch request in Callback2 supplies fee
         * and remark.
         */
        void deliveryLoadingBatch(String deliveryId, String type, String fee, ResponseListener listener);
        void deliveryLoading(String deliveryId, ResponseListener listener);
    }

    interface Callback2 {

        void requestDeliveryLoading(String deliveryId);

        void requestDeliveryLoadingBatch(String deliveryId, String loadingFee, String remark);
    }
}
