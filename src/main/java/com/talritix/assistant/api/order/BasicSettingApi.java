/*
 * Declares the call that saves a setting. The responder takes only req, while the service also
 * accepts raw, which Retrofit leaves out of the URL when it is null.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BasicSettingApi {

    interface BasicSettingService {
        @GET("/api/Basic/Setting/setSetting")
        Observable<String> setSetting(@Query("req") String req, @Query("raw") String raw);
    }

    interface BasicSettingListener {

        void onSettingSaved(ApiResponse apiResponse);

        /**
         * A network error reports an ApiResponse rather than a message string.
         */
        void onNetworkError(ApiResponse apiResponse);
    }

    interface BasicSettingCallback {

        void onError(String message);

    }

    interface BasicSettingResponder {

        void requestSetSetting(String req, ResponseListener responseListener);
    }
}
