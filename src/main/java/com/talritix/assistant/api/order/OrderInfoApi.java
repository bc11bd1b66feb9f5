/*
 * Fetches waybill details with a GET that sends both req and tpl query parameters, and the handler
 * takes the raw request plus a table string. Successful results reach the listener already typed
 * as WaybillBillingInfo, while failures arrive as the raw ApiResponse.
 */
package com.talritix.assistant.api.order;

import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 运单详情接口 (/api/Order/Order/oinfo)
 */
public interface OrderInfoApi {

    interface OrderInfoService {
        @GET("/api/Order/Order/oinfo")
        rx.Observable<String> fetchOrderInfo(@Query("req") String request,
                                     @Query("tpl") String template);
    }

    interface OrderInfoCallback {
        void onResult(String waybillNo, String logo);
    }

    interface OrderInfoFailureListener {
        void onSuccess(WaybillBillingInfo mOrderBillingInfo);

        void onOrderInfoFailed(ApiResponse response);
    }

    interface OrderInfoResponseHandler {
        void requestOrderInfo(String rawRequestData, String table, ResponseListener mListener);
    }
}
