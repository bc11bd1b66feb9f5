/*
 * Groups the money-code query of the online-pay API: a GET with req in the query string,
 * ApiResponse success and failure callbacks, a presenter that takes only the listener, and a
 * result callback with no arguments.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoneyCodeApi {

    interface MoneyCodeService {

        @GET("/api/Trade/OnlinePay/moneyCode")
        rx.Observable<String> queryMoneyCode(@Query("req") String req);
    }

    interface MoneyCodeRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface MoneyCodePresenter {

        void queryMoneyCode(ResponseListener listener);
    }

    interface MoneyCodeCallback {

        void onResult();
    }

}
