/*
 * Looks up waybills for modification. The service sends one req query parameter, and the handler
 * takes a current-order flag and a table string. The callback reports the waybill number together
 * with a service order id.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 待修改运单查询接口 (/api/Order/OrderModify/orderModifySearch)
 */
public interface OrderModifySearchApi {

    interface OrderModifySearchService {
        /**
         * The req value is URL-encoded by Retrofit, so it must be passed in plain form.
         */
        @GET("/api/Order/OrderModify/orderModifySearch")
        rx.Observable<String> fetchOrderModifySearch(@Query("req") String request);
    }

    interface OrderModifySearchCallback {
        void onResult(String waybillNo, String serviceOrderId);
    }

    /**
     * The failure's text message, or the full response of a successful search.
     */
    interface OrderModifySearchFailureListener {
        void onMessage(String message);

        void onOrderModifySearchSuccess(ApiResponse response);
    }

    interface OrderModifySearchResponseHandler {
        void requestOrderModifySearch(String curOrderFlag, String table, ResponseListener mListener);
    }
}
