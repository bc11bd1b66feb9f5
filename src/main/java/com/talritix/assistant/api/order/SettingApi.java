/*
 * Reads system settings with a GET that sends req and tpl. The callback takes no arguments, and
 * the handler takes only the raw request text, so the tpl value the service takes is not part of
 * the handler's signature.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 系统设置接口 (/api/Basic/Setting/getSetting)
 */
public interface SettingApi {

    interface SettingService {
        @GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> fetchSetting(@Query("req") String request,
                                   @Query("tpl") String template);
    }

    interface SettingCallback {
        void onResult();
    }

    /**
     * Separates a failed response from a successful one. Both receive the full response object.
     */
    interface SettingFailureListener {
        void onFailed(ApiResponse response);

        void onSettingLoaded(ApiResponse response);
    }

    interface SettingResponseHandler {
        void requestSetting(String rawRequestData, ResponseListener mListener);
    }
}
