/*
 * Declares the modifyPre call with one req query. The listener reports success and failure each
 * with the whole ApiResponse, so the receiver has to inspect that object for details.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderModifyPreApi {

    interface OrderModifyPreService {
        @GET("/api/Order/OrderModify/modifyPre")
        Observable<String> modifyPre(@Query("req") String req);
    }

    interface OrderModifyPreListener {

        void onModifyFailure(ApiResponse apiResponse);

        void onModifySuccess(ApiResponse apiResponse);
    }

    interface OrderModifyPreCallback {

        void onError(String message);

    }

    interface OrderModifyPreResponder {

        void requestModifyPre(String req, ResponseListener responseListener);
    }
}
