/*
 * Groups the bank-card list query: a GET on the BankCard path with req in the query string,
 * ApiResponse callbacks for success and failure, and a result callback with no arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BankCardListApi {

    interface BankCardListService {

        @GET("/api/Trade/BankCard/bankCardList")
        rx.Observable<String> getBankCardList(@Query("req") String req);
    }

    interface BankCardListRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface BankCardListPresenter {

        /**
         * No req is taken here; the implementer must supply the string the service needs.
         */
        void getBankCardList(ResponseListener listener);
    }

    interface BankCardListCallback {

        void onResult();
    }
}
