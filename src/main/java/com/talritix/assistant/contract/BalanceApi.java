/*
 * Groups the common balance query for the app: a GET with req as a query parameter, success and
 * failure callbacks on ApiResponse, a presenter and a result callback with no arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BalanceApi {

    interface BalanceService {

        @GET("/api/Trade/Account/cmmBalance4App")
        rx.Observable<String> queryBalance4App(@Query("req") String req);
    }

    interface BalanceRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface BalancePresenter {

        /**
         * The presenter takes only the listener, so the implementer builds req.
         */
        void queryBalance4App(ResponseListener listener);
    }

    interface BalanceCallback {

        void onResult();
    }
}
