/*
 * Records a location fee of a given type for a list of net points, and reports only success or an
 * error text to View2.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecordLocFeeApi {

    interface Service2 {
        @GET("/api/Truck/Truck/recordLocFee")
        rx.Observable<String> recordLocFee(@Query("req") String req);
    }

    interface View2 {
        void showRecordError(String err);

        void showRecordSuccess();
    }

    interface Listener {
        void recordLocFee(String req, ResponseListener listener);
    }

    interface Callback2 {

        /**
         * The whole points list, together with the fee type, has to be encoded into the single req
         * query parameter.
         */
        void requestRecordLocFee(String loc_fee_type, ArrayList<ScanVehicleData.NetPointInfo> points);

    }
}
