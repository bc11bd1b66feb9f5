/*
 * Declares transHandle: unlike the GET endpoints of the other trans contracts, it posts req as a
 * form field. The model reports to a ResponseListener, and the view gets the success or failure
 * response.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.POST;

import rx.Observable;

public interface TransHandleContract {

    public interface Api {
        @retrofit2.http.FormUrlEncoded
        @POST("/api/Order/Trans/transHandle")
        Observable<String> transHandle(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface OrderDetailView {
        void onOrderDetailSuccess(ApiResponse response);

        void onOrderDetailFailure(ApiResponse response);
    }

    public interface OrderDetailModel {
        void requestOrderDetail(String params, ResponseListener listener);
    }

    public interface OrderDetailContract {
        void loadOrderDetail(String params);
    }
}
