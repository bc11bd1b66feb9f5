package com.talritix.assistant.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sug.TransCarrierInfo;

import java.util.Map;

import n.z.f_2;

import o.g_2;

/**
 * Contract for carrier suggestions, returned to the view keyed by string.
 */
public interface CarrierSugContract {

    public interface Api {
        /**
         * GET request with the JSON request in the "req" query parameter.
         */
        @f_2("/api/Basic/Carrier/carrierSug")
        g_2<String> loadCarrierSug(
                @n.z.t("req") String req
        );
    }

    public interface TransCarrierView {
        /**
         * Suggestions arrive as a map keyed by string, not as a list.
         */
        void showCarrierSug(Map<String, TransCarrierInfo> usersSug);

        void onFailure(ApiResponse error);
    }

    public interface TransCarrierDataSource {
        void load(String params, ResponseListener listener);
    }

    public interface CarrierPresenter {
        void onResult(String params, String cname);
    }

}
