/*
 * Defines the API, repository, presenter and view interfaces for reading one setting. The API
 * sends the request and a "raw" value as query parameters on a GET and emits the body as a String.
 */
package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;

import rx.Observable;

public interface GetSettingContract {

    interface GetSettingApi {
        @GET("/api/Basic/Setting/getSetting")
        Observable<String> getSetting(@retrofit2.http.Query("req") String req, @retrofit2.http.Query("raw") String raw);
    }

    interface GetSettingRepository {
        void getSetting(String req, final ResponseListener listener);
    }

    interface GetSettingPresenter {
        void load(String key);
    }

    interface GetSettingView {
        /**
         * Empty default, so views that don't need this hook can skip it.
         */
        default void loadStashedOrders() {
        }

        void onSuccess(ApiResponse tApiResponse);

        void onFailure(ApiResponse tApiResponse);
    }
}
