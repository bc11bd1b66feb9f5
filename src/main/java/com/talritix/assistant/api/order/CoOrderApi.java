/*
 * Declares two ways to call the same order endpoint, by template or by reservation. Each route has
 * its own listener, and one callback and one responder cover both.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CoOrderApi {

    interface CoOrderService {
        @GET("/api/Order/Order/co")
        Observable<String> coByTemplate(@Query("req") String req, @Query("tpl") String tpl);

        /**
         * Uses the same path as coByTemplate but different query names: reservation_num and
         * order_tp_id replace req and tpl. Retrofit omits either one when it is null.
         */
        @GET("/api/Order/Order/co")
        Observable<String> coByReservation(@Query("reservation_num") String reservationNum, @Query("order_tp_id") String orderTpId);
    }

    interface CoOrderDetailListener {
        void onSettingFailed(String message);

        void onSettingSuccess(ApiResponse apiResponse);
    }

    interface CoOrderListener {
        void onReservationSettingFailed(String message);

        void onReservationSettingSuccess(ApiResponse apiResponse);
    }

    interface CoOrderCallback {

        void onError(String message);

        void onSelect(String orderNum, String compantID);

    }

    interface CoOrderResponder {

        /**
         * Takes a type string and req, whereas the reservation service call takes reservationNum
         * and orderTpId.
         */
        void requestCoByReservation(String type, String req, ResponseListener listener);

        void requestCoByTemplate(String orderNum, ResponseListener listener);
    }
}
