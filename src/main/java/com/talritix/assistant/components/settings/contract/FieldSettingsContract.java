package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.e_2;
import n.z.o_2;

import o.g_2;

public interface FieldSettingsContract {
    interface FieldSettingsRepository {
        void getFieldSettings(String req, final ResponseListener listener);

        void setFieldSettings(String req, final ResponseListener listener);
    }

    interface FieldSettingsPresenter {
        /**
         * Implementations pass this value through unchanged as the request body.
         */
        void loadFieldSettings(String uid);

        void saveFieldSettings(String req);
    }

    interface FieldSettingsView {
        void onLoadFailure(ApiResponse apiResponse);

        void onSaveSuccess(ApiResponse apiResponse);

        void onSaveFailure(ApiResponse apiResponse);

        void onLoadSuccess(ApiResponse apiResponse);
    }

    /**
     * Both endpoints take a single form field "req" holding the JSON request.
     */
    interface FieldSettingsApi {

        @e_2 @o_2("/api/Truck/Batch/getFieldSettings")
        g_2<String> getFieldSettings(@n.z.c("req") String req);

        @e_2 @o_2("/api/Truck/Batch/setFieldSettings")
        g_2<String> setFieldSettings(@n.z.c("req") String req);
    }
}
