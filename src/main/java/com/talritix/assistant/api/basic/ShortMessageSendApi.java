/*
 * Declares the SMS send call as a Retrofit GET, with Listener separating plain success from a
 * warning message.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 发送短信 API 接口
 *
 */
public interface ShortMessageSendApi {

    interface Listener {
        void onSuccess();

        void onWarn(String message);
    }

    interface ResultListener {
        void requestSend(String req, ResponseListener listener);
    }

    interface Request {
        /**
         * Because this is a GET, the whole req payload travels in the URL query rather than in a
         * request body.
         */
        @GET("/api/Basic/ShortMessage/send")
        Observable<String> sendMessage(@Query("req") String req);
    }

    interface Callback2 {
        void onSent(final ArrayList<String> names, final ArrayList<String> phones);
    }
}
