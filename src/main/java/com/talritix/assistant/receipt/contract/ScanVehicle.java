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

/**
 * Contract for vehicle scanning: submit, scan completion and two order-list queries.
 */
public interface ScanVehicle {

    interface Callback2 {
        void onResult(String str, String str2, String str3, String str4);

        /**
         * Nine positional arguments, including two booleans in a row. Swapping them compiles
         * silently.
         */
        void onVehicleSubmit(String str, ArrayList<ScanVehicleData> arrayList, String str2, String str3, ArrayList<ScanVehicleData.NetPointInfo> arrayList2, CarInfoModel carInfoModel, int i, boolean z, boolean z2);

        void onSuccess(String str);

        /**
         * Two adjacent booleans follow the string; keep their order consistent with callers.
         */
        void onVehicleList(ArrayList<ScanVehicleData> arrayList, String str2, boolean z, boolean z2);
    }

    interface Listener {
        void onFailure(String message);

        void onVehicleResponse(ScanVehicleResponse scanVehicleResponse, boolean z);

        void onError15(ApiResponse apiResponse);

        void onVehicleData(ArrayList<ScanVehicleData> arrayList, String str, int i);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanComplete")
        Observable<String> scanComplete(@Field("req") String req);

        @GET("/api/Table/Search/appScanOrderList")
        Observable<String> fetchAppScanOrderList(@Query("req") String req, @Query("tpl") String tpl);

        /**
         * Same path as OrderListToLoading's fetchOrderList, but sent here as a GET with an extra
         * "tpl" parameter.
         */
        @GET("/api/Table/Search/orderList")
        Observable<String> fetchOrderList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface ResultHandler {
        void handleScanVehicle(String response, ResponseListener listener);

        /**
         * Takes four separate strings rather than a response body.
         */
        void handleVehicleSubmit(String truckId, String batchNum, String payCom, String memo, ResponseListener listener);

        void handleVehicleOrderList(String response, ResponseListener listener);
    }
}
