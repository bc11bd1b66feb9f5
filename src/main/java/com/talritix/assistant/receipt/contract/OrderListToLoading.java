/*
 * Declares the contract for an order list and loading onto a vehicle. There are two action
 * callbacks: one takes a batch link id, the other a link id, a check flag and ScanVehicleData
 * rows. Two form-encoded POST endpoints serve the order list and to-loading calls. A listener
 * receives failures, warnings, order lists or a ScanVehicleResponse, and two handlers take
 * pre-built JSON with a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderListToLoading {

    interface Callback2 {
        void onSuccess(String batchLinkId);

        /**
         * The isCheck flag has the same name as the flag that Listener.onVehicleResponse receives
         * with its response.
         */
        void onLoading(String bLinkId, boolean isCheck, ArrayList<ScanVehicleData> scanVehicleData);
    }

    interface Listener {
        void onFailure(String message);

        void onVehicleResponse(ScanVehicleResponse scanVehicleResponse, boolean isCheck);

        void onWarning(String message);

        void onOrderList(ArrayList<ScanVehicleData> orderList);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> fetchOrderList(@Field("req") String request);

        @FormUrlEncoded
        @POST("/api/Truck/TruckPre/toLoading")
        Observable<String> toLoading(@Field("req") String request);
    }

    interface ResultHandler {
        void postTruckQuery(String json, ResponseListener listener);

        void postDeleteRequest(String json, ResponseListener listener);
    }
}
