/*
 * Groups the add-bank-card call. It is sent as a GET, so req, whatever it holds, ends up
 * URL-encoded in the query string. The presenter forwards a req built by the caller.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddBankCardApi {

    interface AddBankCardService {

        @GET("/api/Trade/BankCard/addBankCard")
        rx.Observable<String> addBankCard(@Query("req") String req);
    }

    interface AddBankCardRequestCallback {

        void addBankCardSuccess(ApiResponse response);

        void addBankCardError(ApiResponse response);
    }

    interface AddBankCardPresenter {

        void addBankCard(String req, ResponseListener listener);
    }

    interface AddBankCardCallback {

        /**
         * The result arrives as the raw response String.
         */
        void onResult(String response);
    }
}
