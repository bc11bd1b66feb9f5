/*
 * Groups the common withdrawal, sent as a GET with req in the query string. The presenter instead
 * takes reason, source and money, so the implementer must turn those into req.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonWithdrawApi {

    interface CommonWithdrawService {

        @GET("/api/Trade/Withdraw/cmmWithdraw")
        rx.Observable<String> commonWithdraw(@Query("req") String req);
    }

    interface CommonWithdrawRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface CommonWithdrawPresenter {

        void commonWithdraw(String reason, String source, String money, ResponseListener listener);
    }

    interface CommonWithdrawCallback {

        /**
         * The callback carries back reason and money but not source.
         */
        void onResult(String data, String reason, String money);
    }
}
