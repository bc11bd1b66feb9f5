/*
 * Declares the vehicle loading scan contract. Action callbacks cover the scan result, a full
 * vehicle submit, a success with content, and a vehicle list with the JSON that was posted. Three
 * endpoints exist: a form-encoded scan-complete POST and two GETs that send req plus a tpl query
 * parameter. Handlers take a raw JSON string or, for submit, four separate strings. The listener
 * reports failures, ScanVehicleResponse, ScanVehicleData rows with a query number and a loading
 * scan type, or a scan failure ApiResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ScanVehicle {

    interface Callback2 {
        void onResult(String trCode, String carBatch, String oldCarBatch, String orderType);

        /**
         * Nine arguments, including route points, car info and the loading scan type. The two
         * booleans are adjacent, so swapping them at a call site still compiles.
         */
        void onVehicleSubmit(String bLinkId, ArrayList<ScanVehicleData> list, String oldCarBatch, String carBatch, ArrayList<ScanVehicleData.NetPointInfo> routeList, CarInfoModel carInfoModel, int loadingScanType, boolean isCheckTime, boolean isSpType);

        void onSuccess(String content);

        /**
         * Passes back the JSON that was posted with the list, together with the same isCheckTime
         * and isSpType flags taken by onVehicleSubmit.
         */
        void onVehicleList(ArrayList<ScanVehicleData> list, String postJSON, boolean isCheckTime, boolean isSpType);
    }

    interface Listener {
        void onFailure(String message);

        void onVehicleResponse(ScanVehicleResponse scanVehicleResponse, boolean isSpType);

        void onVehicleScanFailed(ApiResponse apiResponse);

        void onVehicleData(ArrayList<ScanVehicleData> list, String queryNum, int loadingScanType);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanComplete")
        Observable<String> scanComplete(@Field("req") String req);

        /**
         * These two GETs add a tpl query parameter beside req; the orderList path matches
         * OrderListToLoading's endpoint, which uses a form-encoded POST instead.
         */
        @GET("/api/Table/Search/appScanOrderList")
        Observable<String> fetchAppScanOrderList(@Query("req") String req, @Query("tpl") String tpl);

        @GET("/api/Table/Search/orderList")
        Observable<String> fetchOrderList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface ResultHandler {
        void handleScanVehicle(String json, ResponseListener listener);

        /**
         * Unlike the other two handlers, this one takes the truck id, batch number, payCom and
         * memo separately instead of one JSON string.
         */
        void handleVehicleSubmit(String truckId, String batchNum, String payCom, String memo, ResponseListener listener);

        void handleVehicleOrderList(String json, ResponseListener listener);
    }
}
