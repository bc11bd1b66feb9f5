/*
 * Provides pricing calls against two GET endpoints that take the same req and raw parameters, one
 * for the order price and one for the outer price. The handler has one request method per
 * endpoint. The callback has two result methods, onResult and onAltResult, and each gets a total
 * price.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 计价接口 (/api/Basic/PriceSystemV2/getOrderPrice)
 * 包含计价 + 外部计价 (getOrderOuterPrice)
 */
public interface PriceApi {

    interface PriceService {
        @GET("/api/Basic/PriceSystemV2/getOrderPrice")
        rx.Observable<String> fetchOrderPrice(@Query("req") String request,
                                      @Query("raw") String raw);

        @GET("/api/Basic/PriceSystemV2/getOrderOuterPrice")
        rx.Observable<String> fetchOrderOuterPrice(@Query("req") String request,
                                           @Query("raw") String raw);
    }

    interface PriceCallback {
        void onResult(String totalPrice);

        void onAltResult(String totalPrice);
    }

    interface PriceFailureListener {
        void onPriceFailed(String message);

        void onPriceSuccess(Object mData);

        /**
         * Both hooks have empty defaults, so implementers override them only when they need the
         * payload or the warning.
         */
        default void onPayload(Object mData) {
        }

        default void onWarning(String warning) {
        }
    }

    interface PriceResponseHandler {
        void requestOrderPrice(String orderInfo, ResponseListener mListener);

        void requestOrderOuterPrice(String orderInfo, ResponseListener mListener);
    }
}
