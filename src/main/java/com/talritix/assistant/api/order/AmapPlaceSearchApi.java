/*
 * Declares the place text search call to an external map service, plus the listener, callback and
 * responder contracts around it. The responder's criteria map becomes extra query parameters sent
 * next to the keywords.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface AmapPlaceSearchApi {

    interface AmapPlaceSearchService {

        /**
         * An absolute URL makes Retrofit ignore the configured base URL for this call only.
         */
        @GET("https://restapi.amap.com/v3/place/text")
        Observable<String> placeText(@Query("keywords") String keywords, @QueryMap Map<String, String> criteria);
    }

    interface AmapPlaceSearchListener {

        void onPlaceSearchSuccess(String result);

        void onPlaceSearchFailed(String message);
    }

    interface AmapPlaceSearchCallback {

        void onError(String message);

    }

    interface AmapPlaceSearchResponder {

        void requestPlaceText(String req, Map<String, String> criteria, ResponseListener listener);
    }
}
