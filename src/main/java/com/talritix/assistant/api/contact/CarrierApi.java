/*
 * Declares the carrier detail lookup as a Retrofit GET. Listener receives the parsed
 * ContactCarrier together with a ContactEnum page value, or an error message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 承运商信息 API 接口
 *
 */
public interface CarrierApi {

    interface Listener {

        void onCarrier(final ContactCarrier carrier, final ContactEnum pageEnum);

        void onError(String message);
    }

    interface ResultListener {
        void requestCarrierInfo(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Carrier/carrierInfo")
        Observable<String> fetchCarrierInfo(@Query("req") String req);
    }

    interface Callback {
        /**
         * Callback pairs the raw result string with the req that produced it.
         */
        void onData(String req, String result);
    }
}
