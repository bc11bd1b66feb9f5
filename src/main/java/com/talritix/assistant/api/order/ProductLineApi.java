/*
 * Queries product-line data through a form POST with one req field. The callback splits the answer
 * into product line, child product line, status, product discount and a result table. The listener
 * receives the full ApiResponse for both failure and success.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 查询产品线接口 (/api/Order/Order/getProductLine)
 */
public interface ProductLineApi {

    interface ProductLineService {
        @FormUrlEncoded
        @POST("/api/Order/Order/getProductLine")
        rx.Observable<String> fetchProductLine(@Field("req") String request);
    }

    interface ProductLineCallback {
        void onResult(String productLine, String childProductLine, String status,
                      String productDiscount, String resultTable);
    }

    interface ProductLineFailureListener {
        void onProductLineFailed(ApiResponse response);

        void onProductLineSuccess(ApiResponse response);
    }

    interface ProductLineResponseHandler {
        void requestProductLine(String rawRequestData, ResponseListener mListener);
    }
}
