/*
 * Groups the query for the list of banks, a GET with req in the query string, with callbacks of
 * the same shape as the bank-card list.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BankListApi {

    interface BankListService {

        @GET("/api/Trade/BankCard/getBankList")
        rx.Observable<String> getBankList(@Query("req") String req);
    }

    interface BankListRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface BankListPresenter {

        /**
         * The presenter takes only the listener, so req comes from the implementer.
         */
        void getBankList(ResponseListener listener);
    }

    interface BankListCallback {

        void onResult();
    }
}
