/*
 * Fetches driver suggestions for a truck id and a piece of input text, both packed into req. View2
 * receives an ApiResponse for both success and failure.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DriverSuggestApi {

    interface Service2 {
        @GET("/api/Basic/Driver/driverSug")
        rx.Observable<String> driverSug(@Query("req") String req);
    }

    interface View2 {

        void showDriverSuggest(ApiResponse response);

        void showDriverSuggestError(ApiResponse response);
    }

    interface Listener {
        void driverSuggest(String req, ResponseListener listener);
    }

    interface Callback2 {

        void requestDriverSuggest(String truckId, String input);
    }
}
