/*
 * Changes the arrival fee of a truck arrival record and reports only success or an error text to
 * View2.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ModifyArrFeeApi {

    interface Service2 {
        @GET("/api/Truck/Truck/modifyArrFee")
        rx.Observable<String> modifyArrFee(@Query("req") String req);
    }

    interface View2 {

        void showModifySuccess();

        void showModifyError(String error);
    }

    interface Listener {

        /**
         * The parameters here differ from those in Callback2: this takes start net type, fare type
         * and branch id, where Callback2 passes fee type, fee and truck type.
         */
        void modifyArrFee(String start_net_type, String arrival_id, String fare_type, String branch_id, String remark, ResponseListener listener);

    }

    interface Callback2 {

        void requestModifyArrFee(String arrival_id, String fee_type, String fee, String truck_type, String remark);

    }
}
