/*
 * Queries the order list by branch, date range, status, filter and input type, with start and
 * pageSize for paging. View2 receives the unparsed ApiResponse or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderListQueryApi {

    interface Service2 {
        @GET("/api/Table/Search/orderList")
        rx.Observable<String> queryOrderList(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {

        void showOrderListQuery(ApiResponse response);

        void showOrderListQueryError(String error);

    }

    interface Callback2 {

        void requestOrderListQuery(String listBranchId, String from, String to, String status, String filter, String inputType, int start, int pageSize);
    }

    interface Listener {

        /**
         * Unlike the Listener methods that take a prepared req string, this one takes the query
         * fields themselves, so req has to be built from them before the GET is made.
         */
        void onOrderListQueryResult(String listBranchId, String from, String to, String status, String filter, String inputType, int start, int pageSize, ResponseListener listener);

    }
}
