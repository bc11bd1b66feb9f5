/*
 * Contracts for the waybill list: Model and Presenter take a req string, Api sends req and tpl as
 * query values of one GET, and Listener gets a WaybillListInfo on success or the ApiResponse on
 * failure.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 运单列表
 * 接口 : /api/Table/Search/orderList
 */

public interface OrderListApi {
    interface Model {
        void fetchOrderList(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Table/Search/orderList")
        rx.Observable<String> request(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface Listener {
        void onOrderListSuccess(WaybillListInfo info);

        /**
         * Failure gets the whole ApiResponse rather than a plain message string.
         */
        void onOrderListFailure(ApiResponse res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
