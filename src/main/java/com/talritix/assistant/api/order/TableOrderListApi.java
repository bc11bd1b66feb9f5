/*
 * Defines a paged order-list search as a form POST that sends req and tpl fields. The handler
 * accepts the state, an order list, the request text, a table, extra string params, next page,
 * start position, a URI, a template and an Android Bundle. The callback returns the state and
 * paging values together with the result, the total item count and the raw request and response
 * text.
 */
package com.talritix.assistant.api.order;

import android.os.Bundle;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 运单列表接口 (/api/Table/Search/orderList)
 */
public interface TableOrderListApi {

    /**
     * Interface fields are implicitly public static final. The state arguments below are plain
     * ints, so nothing limits them to these four values.
     */
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;

    interface TableOrderListService {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        rx.Observable<String> fetchOrderList(@Field("req") String request,
                                     @Field("tpl") String template);
    }

    interface TableOrderListCallback {
        void onResult(int state, String result, String table, String totalItem,
                      int nextPage, int startPosition, String requestData, String responseData);

        void onResultWithExtras(int state, String result, String table, String totalItem,
                                int nextPage, int startPosition, String requestData, String responseData, Bundle bundle);
    }

    interface TableOrderListFailureListener {
        void onOrderListFailed(ApiResponse response);

        void onOrderListLoaded(ApiResponse response);
    }

    interface TableOrderListResponseHandler {
        void requestTableOrderList(int state, String orderList, String rawRequestData, String table,
                        String[] params, int nextPage, int startPosition, String uri,
                        String template, Bundle bundle, ResponseListener mListener);
    }
}
