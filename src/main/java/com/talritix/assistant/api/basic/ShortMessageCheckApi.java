/*
 * Declares the SMS pre-send check as a Retrofit GET, with Listener reporting either completion or
 * a failure message.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 检查短信 API 接口
 *
 */
public interface ShortMessageCheckApi {

    interface Listener {
        void onDone();

        void onFailure(String message);
    }

    interface ResultListener {
        void onResult(String req, ResponseListener listener);
    }

    interface Request {
        /**
         * This check and the send call both pass their whole payload through the one req query
         * parameter.
         */
        @GET("/api/Basic/ShortMessage/checkSend")
        Observable<String> checkSend(@Query("req") String req);
    }

    interface Callback2 {
        void onChecked(final ArrayList<String> names, final ArrayList<String> phones);
    }
}
