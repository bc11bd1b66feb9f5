/*
 * Declares the bill query: Api sends the request string as the req query parameter of a GET to
 * queryBill, and Listener reports either an error message or an EbillInfo.
 */
package com.talritix.assistant.customerbill;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.ebill.EbillInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EbillContract {

    public interface Handler {
        void request(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * Nothing is sent until the returned Observable is subscribed.
         */
        @GET("/api/Trade/Bill/queryBill")
        Observable<String> queryBill(@Query("req") String req);
    }

    public interface Callback {
        void onResult(String first, String second, String third, String fourth, int firstValue, int secondValue);
    }

    public interface Listener {
        void onError(String message);

        void onSuccess(EbillInfo info);
    }
}
