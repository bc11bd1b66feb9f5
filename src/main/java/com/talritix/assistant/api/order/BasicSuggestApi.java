/*
 * Declares a basic suggestion lookup whose results reach the listener as an untyped Object, so the
 * receiver has to cast them before use.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BasicSuggestApi {

    interface BasicSuggestService {
        /**
         * The responder signature supplies only req; raw is a separate query parameter that is
         * dropped from the URL when null.
         */
        @GET("/api/Basic/Sug/sug")
        Observable<String> sug(@Query("req") String req, @Query("raw") String raw);
    }

    interface BasicSuggestListener {

        void onSuccess(Object suggestions);

        void onFailure(String message);
    }

    interface BasicSuggestCallback {

        void onError(String message);

    }

    interface BasicSuggestResponder {

        void requestBasicSuggest(String req, ResponseListener responseListener);
    }
}
