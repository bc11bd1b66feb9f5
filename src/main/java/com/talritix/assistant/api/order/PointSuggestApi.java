/*
 * Declares the point suggestion lookup. The callback and responder carry query, type, companyId
 * and filter, but the service sends one req string, so those four values can reach the server only
 * inside it. Results arrive as an untyped Object.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointSuggestApi {

    interface PointSuggestService {
        @GET("/api/Basic/Sug/pointSug")
        Observable<String> pointSug(@Query("req") String req);
    }

    interface PointSuggestListener {

        void onSuccess(Object data);

        void onError(String message);
    }

    interface PointSuggestCallback {

        void onSelect(String query, String type, String companyId, String filter);

    }

    interface PointSuggestResponder {

        void requestPointSuggest(String query, String type, String companyId, String filter, ResponseListener responseListener);
    }
}
