/*
 * Calls the same getSetting endpoint as SettingApi, but with a raw query parameter in place of
 * tpl, so the two services differ only in that second parameter. The callback receives the result
 * as one string, and the handler takes only the raw request text.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 系统设置接口 (/api/Basic/Setting/getSetting, raw 变体)
 */
public interface SettingRawApi {

    interface SettingRawService {
        @GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> fetchRawSetting(@Query("req") String request,
                                      @Query("raw") String isWaybillWithoutFreight);
    }

    interface SettingRawCallback {
        void onResult(String settingRawResult);
    }

    /**
     * Gets the loaded settings, or the failed call's response in onCancelled.
     */
    interface SettingRawFailureListener {
        void onSettingsLoaded(ApiResponse response);

        void onCancelled(ApiResponse response);
    }

    interface SettingRawResponseHandler {
        void requestRawSetting(String rawRequestData, ResponseListener mListener);
    }
}
