/*
 * Defines the orderDesertedOp GET call. The handler takes an action, a postscript and a fee as
 * separate strings, whereas the service accepts only a single req string. The callback receives
 * three positional strings.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 运单作废操作接口 (/api/Order/Order/orderDesertedOp)
 */
public interface OrderDesertedOpApi {

    interface OrderDesertedOpService {
        @GET("/api/Order/Order/orderDesertedOp")
        rx.Observable<String> fetchDesertedOp(@Query("req") String request);
    }

    interface OrderDesertedOpCallback {
        void onResult(String one, String two, String three);
    }

    /**
     * Separates a failed call from a successful one.
     */
    interface OrderDesertedOpFailureListener {
        void onFailed(ApiResponse response);

        void onDesertedOpDone(ApiResponse response);
    }

    interface OrderDesertedOpResponseHandler {
        void requestDesertedOp(String action, String postscript, String fee, ResponseListener mListener);
    }
}
