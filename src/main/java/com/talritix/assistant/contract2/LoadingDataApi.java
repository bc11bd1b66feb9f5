/*
 * Loads the net points for truck loading. View2 gets them as a list of
 * ScanVehicleData.NetPointInfo, or gets an error text, and Action.execute starts the load with no
 * arguments.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoadingDataApi {

    interface Service2 {
        /**
         * Only raw is sent here, whereas TruckLoadingApi calls the same path with req and tpl.
         */
        @GET("/api/Truck/Truck/onLoading")
        rx.Observable<String> getLoadingData(@Query("raw") String raw);
    }

    interface View2 {

        void showLoadingData(ArrayList<ScanVehicleData.NetPointInfo> netPoints);

        void showLoadingError(String error);
    }

    interface Listener {
        void onLoadingDataResult(ResponseListener listener);
    }

    interface Action {
        void execute();
    }
}
