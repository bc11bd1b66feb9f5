/*
 * Fetches driver suggestions. Service posts the request JSON as form field req, and ResultListener
 * takes the completed JSON with a ResponseListener. View receives an ApiResponse on error or once
 * loaded, and Listener receives an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DriverSugApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Basic/Driver/driverSug")
        Observable<String> fetchDriverSug(@Field("req") String requestJson);
    }

    interface View {
        void onDriverSugError(ApiResponse error);
        void onDriverSugLoaded(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onDriverSugResult(String completedJson, ResponseListener listener);
    }
}
