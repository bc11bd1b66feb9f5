package com.talritix.assistant.components.settings.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.f_2;

import o.g_2;

public interface GetSettingContract {

    interface GetSettingApi {
        /**
         * GET request. Both values go in the query string, so req must be URL-encodable JSON text.
         */
        @f_2("/api/Basic/Setting/getSetting")
        g_2<String> getSetting(@n.z.t("req") String req, @n.z.t("raw") String raw);
    }

    interface GetSettingRepository {
        /**
         * req is a JSON string. Its shape is decided by the caller, as in
         * GetSettingPresenterImpl.load.
         */
        void getSetting(String req, final ResponseListener listener);
    }

    interface GetSettingPresenter {
        void load(String key);
    }

    interface GetSettingView {
        void onSuccess(ApiResponse tApiResponse);

        void onFailure(ApiResponse tApiResponse);
    }
}
