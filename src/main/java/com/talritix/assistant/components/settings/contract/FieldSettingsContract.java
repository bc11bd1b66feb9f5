/*
 * Groups the repository, presenter, view and Retrofit API interfaces for loading and saving field
 * settings. A presenter passes a request string to the repository, which calls FieldSettingsApi
 * and reports through a ResponseListener; the presenter then calls the matching load or save
 * method on the view.
 */
package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FieldSettingsContract {
    interface FieldSettingsRepository {
        void getFieldSettings(String req, final ResponseListener listener);

        void setFieldSettings(String req, final ResponseListener listener);
    }

    interface FieldSettingsPresenter {
        void loadFieldSettings(String uid);

        void saveFieldSettings(String req);
    }

    interface FieldSettingsView {
        void onLoadFailure(ApiResponse apiResponse);

        void onSaveSuccess(ApiResponse apiResponse);

        void onSaveFailure(ApiResponse apiResponse);

        void onLoadSuccess(ApiResponse apiResponse);
    }

    interface FieldSettingsApi {

        /**
         * Both endpoints POST the request string as the form field "req" and emit the raw response
         * body as a String.
         */
        @FormUrlEncoded @POST("/api/Truck/Batch/getFieldSettings")
        Observable<String> getFieldSettings(@retrofit2.http.Field("req") String req);

        @FormUrlEncoded @POST("/api/Truck/Batch/setFieldSettings")
        Observable<String> setFieldSettings(@retrofit2.http.Field("req") String req);
    }
}
