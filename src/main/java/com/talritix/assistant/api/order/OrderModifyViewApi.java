/*
 * Declares the viewOm call with a single req query. The listener gets the ApiResponse on success
 * but only a message string on failure, and the callback reports errors as a message too.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderModifyViewApi {

    interface OrderModifyViewService {
        @GET("/api/Order/OrderModify/viewOm")
        Observable<String> viewOm(@Query("req") String req);
    }

    interface OrderModifyViewListener {

        void onFailure(String message);

        void onOrderModifyViewSuccess(ApiResponse apiResponse);
    }

    interface OrderModifyViewCallback {

        void onError(String message);

    }

    interface OrderModifyViewResponder {

        void requestOrderModifyView(String req, ResponseListener responseListener);
    }
}
