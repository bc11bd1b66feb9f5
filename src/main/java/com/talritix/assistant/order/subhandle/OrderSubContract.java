/*
 * Declares the parts of a sub-handle submission: a Retrofit endpoint that posts one form field
 * named req, a listener that takes an array of ids, a view that gets success or failure responses,
 * and a model that passes a request string to a ResponseListener.
 */
package com.talritix.assistant.order.subhandle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderSubContract {

    public interface Api {
        @FormUrlEncoded
        @POST("/api/Order/OrderSub/coSubHandle")
        Observable<String> submitSubHandle(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface Listener {
        void submit(String[] ids);
    }

    public interface View2 {
        /**
         * The body is empty, so implementers need not override this method.
         */
        default void loadStashedOrders() {
        }

        void onSuccess(ApiResponse response);
        void onFailure(ApiResponse response);
    }

    public interface Model {
        void fetchConfig(String req, ResponseListener listener);
    }
}
