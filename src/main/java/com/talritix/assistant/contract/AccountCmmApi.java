/*
 * Groups the common account query for the app: one GET with req in the query string, success and
 * failure callbacks that both receive an ApiResponse, a presenter and a result callback with no
 * arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountCmmApi {

    interface AccountCmmService {

        @GET("/api/Trade/Account/cmmAccount4App")
        rx.Observable<String> queryAccount4App(@Query("req") String req);
    }

    interface AccountCmmRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface AccountCmmPresenter {

        /**
         * There is no req parameter here, so the implementer supplies it to the service.
         */
        void queryAccount4App(ResponseListener listener);
    }

    interface AccountCmmCallback {

        void onResult();
    }
}
