/*
 * Checks a fare payment before it is made. Callback2 submits a pay fee number, a batch id and a
 * list of bills, and View2 shows a list of check alerts, a message or an error text.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.vehicle.PayVehicleFareCheckAlert;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayFareCheckApi {

    interface Service {
        @GET("/api/Trade/Trade/checkPayFare")
        rx.Observable<String> checkPayFare(@Query("req") String secret);
    }

    interface View2 {
        /**
         * Each alert arrives as a nested PayVehicleFareCheckAlertInfo entry.
         */
        void showCheckAlerts(ArrayList<PayVehicleFareCheckAlert.PayVehicleFareCheckAlertInfo> alertList);
        void showCheckMessage(String message);
        void showCheckError(String errorText);
    }

    interface Listener {
        void onCheckResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        void submitCheck(String payFeeNo, String batchId, ArrayList<String> billArr);
    }
}
