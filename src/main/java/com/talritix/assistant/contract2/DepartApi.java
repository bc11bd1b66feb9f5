/*
 * Records a truck's departure. Callback2 gathers the truck, drivers, network type, branch, map
 * location, seal number and remark, and all of them reach the server inside the one req query
 * parameter.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DepartApi {

    interface Service2 {
        @GET("/api/Truck/Truck/onDepart")
        rx.Observable<String> onDepart(@Query("req") String req);
    }

    interface View2 {

        void showDepartSuccess();

        void showDepartError(String err);
    }

    interface Listener {
        void depart(String req, ResponseListener listener);
    }

    interface Callback2 {

        void requestDepart(String truckId, String driverIds, String netType, String branchId, String mapLoc, String sealNo, String remark);

    }
}
