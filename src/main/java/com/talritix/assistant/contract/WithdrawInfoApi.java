/*
 * Groups two withdrawal-info queries, common and virtual, each a GET with req in the query string.
 * The presenter and the result callback both carry isVirtual, so a result can be tied to the
 * endpoint kind it came from.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WithdrawInfoApi {

    interface WithdrawInfoService {

        /**
         * This uses the same path and method as the single service call in WithdrawInfoCmmApi.
         */
        @GET("api/Trade/Withdraw/cmmWithdrawInfo")
        rx.Observable<String> queryCommonWithdrawInfo(@Query("req") String req);

        @GET("/api/Trade/Withdraw/virWithdrawInfo")
        rx.Observable<String> queryVirtualWithdrawInfo(@Query("req") String req);
    }

    interface WithdrawInfoRequestCallback {

        void onWithdrawInfoLoaded(ApiResponse response);

        void onWithdrawInfoFailed(ApiResponse response);
    }

    interface WithdrawInfoPresenter {

        void queryWithdrawInfo(String req, boolean isVirtual , ResponseListener listener);
    }

    interface WithdrawInfoCallback {

        void onResult(String data, boolean isVirtual);
    }
}
