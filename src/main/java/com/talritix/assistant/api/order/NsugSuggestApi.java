/*
 * Declares the Nsug suggestion lookup, sent as one req query string. Results reach the listener as
 * an untyped Object, and a selection is reported through seven separate string fields.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NsugSuggestApi {

    interface NsugSuggestService {
        @GET("/api/Basic/Nsug/sug")
        Observable<String> sug(@Query("req") String req);
    }

    interface NsugSuggestListener {

        void onSuccess(Object suggestions);

        void onError(String message);
    }

    interface NsugSuggestCallback {

        /**
         * These are seven positional strings of the same type, so swapping two arguments still
         * compiles; callers must keep this order.
         */
        void onSelect(String an_id, String an_name, String an_type, String an_contact, String an_mobile, String an_point_id, String an_point_name);
    }

    interface NsugSuggestResponder {

        void requestNsugSuggest(String req, ResponseListener listener);
    }
}
