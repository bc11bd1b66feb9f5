package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import o.g_2;

import org.json.JSONArray;

/**
 * Contract for accepting inner transfer orders.
 */
public interface TransAcceptContract {

    public interface Api {
        @n.z.f_2("/api/Order/Trans/acceptInner")
        g_2<String> accept(
                @n.z.t("req") String req
        );
    }

    public interface FetchOrdersView {
        void onSuccess(ApiResponse success);

        void onFailure(ApiResponse error);
    }

    public interface FetchOrdersModel {
        void load(String params, ResponseListener listener);
    }

    public interface FetchOrdersContract {
        /**
         * The selected orders are passed as a JSON array and serialized into the req parameter.
         */
        void onResult(JSONArray array);
    }
}
