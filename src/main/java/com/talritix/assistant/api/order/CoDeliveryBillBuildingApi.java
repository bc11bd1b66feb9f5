/*
 * Declares the CoDelivery bill building scan as a form POST whose single req field carries the
 * request. The listener reports the loaded or the failed ApiResponse, and the callback's
 * loadBillBuilding takes a message string.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CoDeliveryBillBuildingApi {

    interface CoDeliveryBillBuildingService {
        @FormUrlEncoded
        @POST("/api/Finance/Settle/scanCoDeliveryBillBuilding")
        Observable<String> scanCoDeliveryBillBuilding(@Field("req") String req);
    }

    interface CoDeliveryBillBuildingListener {

        void onFailedDetail(ApiResponse coDeliveryBillBuildingInput);

        void onBillBuildingLoaded(ApiResponse coDeliveryBillBuildingInput);
    }

    interface CoDeliveryBillBuildingCallback {

        void loadBillBuilding(String message);

    }

    interface CoDeliveryBillBuildingResponder {

        void requestCoDeliveryBillBuilding(String req, ResponseListener responseListener);
    }
}
