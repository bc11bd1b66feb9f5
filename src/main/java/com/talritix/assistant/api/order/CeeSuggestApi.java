/*
 * Declares the Cee suggestion lookup around a Gson JsonObject. The callback reports a selected
 * object and the responder takes one as its input, while the service sends only a String req.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.google.gson.JsonObject;

public interface CeeSuggestApi {

    interface CeeSuggestService {
        /**
         * Without a leading slash, Retrofit resolves this path under the base URL's own path
         * instead of replacing that path.
         */
        @GET("api/Basic/Nsug/ceeSug")
        Observable<String> ceeSug(@Query("req") String req);
    }

    interface CeeSuggestListener {

        void onCeeSugSuccess(Object suggestions);

        void onCeeSugFailed(String message);
    }

    interface CeeSuggestCallback {

        void onSelect(JsonObject object);

    }

    interface CeeSuggestResponder {

        void requestCeeSug(JsonObject object, ResponseListener listener);
    }
}
