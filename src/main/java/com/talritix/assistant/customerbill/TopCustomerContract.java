/*
 * Declares the top-customer lookup: Api sends the req string on a GET to getTopCustomer, and
 * Listener receives a TopCustomerListInfo on success or a message on failure.
 */
package com.talritix.assistant.customerbill;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.ebill.TopCustomerListInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopCustomerContract {

    public interface Handler {
        void requestTopCustomer(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * Retrofit URL-encodes the req value before appending it to the query string.
         */
        @GET("/api/Trade/Bill/getTopCustomer")
        Observable<String> fetchTop(@Query("req") String req);
    }

    public interface Callback {
        void onError(String value);
    }

    public interface Listener {
        void onSuccess(TopCustomerListInfo info);

        void onFailure(String message);
    }
}
