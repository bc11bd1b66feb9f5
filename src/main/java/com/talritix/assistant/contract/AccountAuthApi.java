/*
 * Groups the auth check: a Retrofit GET with req in the query string, a request callback with
 * loaded and failed outcomes, a presenter and a result callback that takes no arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountAuthApi {

    interface AccountAuthService {

        @GET("/api/Trade/Account/checkAuth")
        rx.Observable<String> checkAuth(@Query("req") String req);
    }

    interface AccountAuthRequestCallback {

        void onAuthInfoLoaded(ApiResponse response);

        void onAuthInfoFailed(ApiResponse response);
    }

    interface AccountAuthPresenter {

        /**
         * This takes no req, so the implementer must build the string that the service call needs.
         */
        void checkAuth(ResponseListener listener);
    }

    interface AccountAuthCallback {

        void onResult();
    }
}
