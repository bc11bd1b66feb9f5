/*
 * Covers fetching a goods number. The GET service sends req, and the callback receives the goods
 * number together with waybill, logo, company code, activity, express id and cost price strings.
 * The listener gets the full ApiResponse on both success and failure.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取货号接口 (/api/Order/Order/getGoodsNum)
 */
public interface GoodsNumApi {

    interface GoodsNumService {
        @GET("/api/Order/Order/getGoodsNum")
        rx.Observable<String> fetchGoodsNum(@Query("req") String request);
    }

    interface GoodsNumCallback {
        void onResult(String goodsNo, String waybill_no, String logo, String company_code,
                      String activity, String expressId, String costPrice);
    }

    interface GoodsNumFailureListener {
        void onGoodsNumFailed(ApiResponse response);

        void onGoodsNumSuccess(ApiResponse response);
    }

    interface GoodsNumResponseHandler {
        void requestGoodsNum(String goodsLogo, ResponseListener mListener);
    }
}
