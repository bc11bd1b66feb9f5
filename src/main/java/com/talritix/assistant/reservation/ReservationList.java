/*
 * Declares the paged reservation search contract. A query callback takes date range, sort, status,
 * assignment, employee and contact filters plus paging. A GET sends query parameter req, and a
 * handler reports through a ResponseListener. The listener receives a failure message or an error
 * ApiResponse. A fixed array of column names is also declared.
 */
package com.talritix.assistant.reservation;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReservationList {

    interface Callback2 {
        /**
         * Twelve arguments; reservation statuses, pickup statuses and employees are lists, so each
         * can select several values, and the two ints are the page number and size.
         */
        void onQuery(
                String beginDate,
                String endDate,
                String createSort,
                String isRelate,
                ArrayList<String> reservationStatuses,
                ArrayList<String> pickupStatuses,
                String assignLogic,
                ArrayList<String> employees,
                String reservationNum,
                String corMobile,
                int pageNo,
                int pageSize
        );
    }

    interface Listener {
        void onFailure(String message);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        @GET("/api/Table/Search/reservationList")
        Observable<String> fetchReservationList(@Query("req") String req);
    }

    interface ResultHandler {
        void handleList(String json, ResponseListener listener);
    }

    /**
     * Interface fields are implicitly public static final. The reference is fixed, but its 24
     * string elements can still be changed, and the change is seen by every user of the array.
     */
    String[] columnNames = new String[]{
            "g_volume",
            "cee_addr_info",
            "receipt_n",
            "co_delivery",
            "declared_value",
            "co_freight_f",
            "pay_mode",
            "trsp_mode",
            "g_weight",
            "remark",
            "cor_addr_info",
            "g_name",
            "create_time",
            "cor_mobile",
            "cee_mobile",
            "cor_addr_info_city",
            "reservation_num",
            "reservation_status",
            "cee_addr_info_city",
            "cee_name",
            "g_num",
            "assign",
            "cor_name",
            "order_num"
    };
}
