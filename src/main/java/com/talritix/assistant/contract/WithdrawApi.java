/*
 * Groups two withdrawal endpoints, common and virtual, both sent as form POSTs with req in the
 * body. The presenter takes the withdrawal fields separately plus an isVirtual flag. The result
 * callback returns the response data with every field except password.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WithdrawApi {

    interface WithdrawService {

        /**
         * This is the same path as CommonWithdrawApi's service, but as a form POST, so req goes in
         * the body rather than the query string.
         */
        @FormUrlEncoded
        @POST("/api/Trade/Withdraw/cmmWithdraw")
        rx.Observable<String> commonWithdraw(@Field("req") String req);

        @FormUrlEncoded
        @POST("/api/Trade/Withdraw/virWithdraw")
        rx.Observable<String> virtualWithdraw(@Field("req") String req);
    }

    interface WithdrawRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface WithdrawPresenter {

        void withdraw(String reason, String source, String money, String checkCode, String password, boolean isVirtual, String uid, ResponseListener listener);
    }

    interface WithdrawCallback {

        void onResult(String data, String reason, String source, String money, String checkCode, boolean isVirtual, String uid);
    }
}
