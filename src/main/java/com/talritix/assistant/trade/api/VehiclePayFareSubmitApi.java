/*
 * Submits a vehicle fare payment. Callback2 takes every payment field, from branch and fare type
 * through order ids, branch info and the item array, and the request goes to an endpoint URL
 * chosen for each call. View2 shows the resulting PayVehicleFareInfo, or an error with its status
 * code.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VehiclePayFareSubmitApi {

    interface Service {
        // The endpoint is passed in with each call.
        @GET
        rx.Observable<String> getPayFareInfo(@Url String url, @Query("req") String secret);
    }

    interface View2 {
        void showPayFareInfo(PayVehicleFareInfo PayVehicleFareInfo);

        void showPayFareError(int status, String message);
    }


    interface Listener {
        void onPayFareResult(String realUrl, String secret, ResponseListener listener);
    }

    interface Callback2 {
        void submitPayFare(String vehicleBranchId, String vehicleFareType, String fareSnapshot, ArrayList<String> orderIdArr, String freightNo, String payDate, String fareModel, String payUser, String operator, String tradeOrganization, String priceOfGoods, BranchInfo branchInfo, String validInfo, String recedType, String batchProvinceCode, String batchCityCode, String batchOrgCode, String isNotCompared, String designatedBatchId, String fixedPosition, JSONArray itemArr, String isLogistics);
    }
}
