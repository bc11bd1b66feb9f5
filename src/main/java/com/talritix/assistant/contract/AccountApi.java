/*
 * Groups the virtual-account query, a Retrofit GET that sends req as a URL-encoded query parameter
 * and returns the raw body as a String, together with presenter and callback types.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.account.AccountInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountApi {

    interface AccountService {

        @GET("/api/Trade/Account/virAccount")
        rx.Observable<String> queryVirtualAccount(@Query("req") String req);
    }

    interface AccountRequestCallback {

        /**
         * Success receives a parsed AccountInfo, while failure receives the raw ApiResponse.
         */
        void onSuccess(AccountInfo info);

        void onAccountInfoFailure(ApiResponse response);
    }

    interface AccountPresenter {

        void queryVirtualAccount(String req, ResponseListener listener);
    }

    interface AccountCallback {

        void onResult(String response);
    }
}
