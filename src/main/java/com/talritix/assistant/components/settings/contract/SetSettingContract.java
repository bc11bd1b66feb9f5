package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.e_2;
import n.z.o_2;

import o.g_2;

public interface SetSettingContract {

    interface SetSettingApi {
        /**
         * Form-encoded POST. req is sent as a single "req" form field.
         */
        @e_2 @o_2("/api/Basic/Setting/setSetting")
        g_2<String> setSetting(@n.z.c("req") String req);
    }

    interface SetSettingRepository {
        void setSetting(String req, final ResponseListener listener);
    }

    interface SaveSettingPresenter {
        /**
         * The argument is the full request body passed straight through, despite its name.
         */
        void save(String key);
    }

    interface SaveSettingView {
        void onSaveSuccess(ApiResponse tApiResponse);

        void onSaveFailure(ApiResponse tApiResponse);
    }
}
