/*
 * Searches orders page by page. Callback2 takes a net point, a search type and two paging
 * counters, Listener sends the prepared req string, and View2 shows a WaybillListInfo or a
 * message.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderListApi {

    interface Service2 {
        /**
         * OrderListQueryApi uses the same path but hands back an untyped ApiResponse.
         */
        @GET("/api/Table/Search/orderList")
        rx.Observable<String> orderList(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {

        void showOrderList(WaybillListInfo waybills);
        void showOrderListError(String message);

    }

    interface Callback2 {

        void requestOrderList(String netPointNo, String searchType, int totalCount, int pageCount);
    }

    interface Listener {
        void fetchOrderList(String secret, ResponseListener listener);
    }
}
