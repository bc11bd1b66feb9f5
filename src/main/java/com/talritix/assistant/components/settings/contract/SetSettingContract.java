/*
 * Defines the API, repository, presenter and view interfaces for saving a setting. The API POSTs
 * the request string as the form field "req", and results reach the view through the two save
 * callbacks.
 */
package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SetSettingContract {

    interface SetSettingApi {
        @FormUrlEncoded @POST("/api/Basic/Setting/setSetting")
        Observable<String> setSetting(@retrofit2.http.Field("req") String req);
    }

    interface SetSettingRepository {
        void setSetting(String req, final ResponseListener listener);
    }

    interface SaveSettingPresenter {
        void save(String key);
    }

    interface SaveSettingView {
        void onSaveSuccess(ApiResponse tApiResponse);

        void onSaveFailure(ApiResponse tApiResponse);
    }
}
