/*
 * Declares the driver detail lookup as a Retrofit GET. Listener receives the parsed ContactDriver
 * with a ContactEnum page value, or an error message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 司机信息 API 接口
 *
 */
public interface DriverApi {

    interface Listener {

        void onDriver(ContactDriver driver, ContactEnum pageEnum);

        void onError(String message);
    }

    interface ResultListener {
        void requestDriverInfo(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Driver/driverInfo")
        Observable<String> fetchDriverInfo(@Query("req") String req);
    }

    interface Callback {
        /**
         * Callback pairs the raw result string with the req that requested it, and no uuid is
         * passed here.
         */
        void onData(String req, String result);
    }
}
