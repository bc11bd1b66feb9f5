/*
 * Groups only the common withdrawal-info query, a GET with req in the query string. Its presenter
 * takes just the listener, so the implementer supplies req, and the result callback takes no
 * arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WithdrawInfoCmmApi {

    interface WithdrawInfoCmmService {

        @GET("api/Trade/Withdraw/cmmWithdrawInfo")
        rx.Observable<String> queryCommonWithdrawInfo(@Query("req") String req);
    }

    interface WithdrawInfoCmmRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface WithdrawInfoCmmPresenter {

        void queryCommonWithdrawInfo(ResponseListener listener);
    }

    interface WithdrawInfoCmmCallback {

        void onResult();
    }
}
