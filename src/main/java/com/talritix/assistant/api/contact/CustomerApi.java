/*
 * Declares the customer detail lookup as a Retrofit GET. Listener receives the parsed
 * ContactCustomer with a ContactEnum page value, or an error message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 客户信息 API 接口
 *
 */
public interface CustomerApi {

    interface Listener {

        void onCustomer(ContactCustomer customer, ContactEnum pageEnum);

        void onError(String message);
    }

    interface ResultListener {
        void requestCustomerInfo(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Customer/customerInfo")
        Observable<String> fetchCustomerInfo(@Query("req") String req);
    }

    interface Callback {
        /**
         * Besides req and the raw result, this callback also carries a uuid string, which the
         * carrier and driver detail callbacks do not.
         */
        void onData(String req, String result, String uuid);
    }
}
