package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import o.g_2;

import org.json.JSONArray;

/**
 * Contract for cancelling a transfer; two endpoints cover plain and inner transfers.
 */
public interface TransCancelContract {

    public interface Api {
        @n.z.f_2("/api/Order/Trans/cancel")
        g_2<String> cancel(
                @n.z.t("req") String req
        );

        /**
         * Inner variant, kept apart from cancel so the model can choose the endpoint.
         */
        @n.z.f_2("/api/Order/Trans/cancelInner")
        g_2<String> cancelInner(
                @n.z.t("req") String req
        );
    }

    public interface PrintOrdersView {
        void onSuccess(ApiResponse success);

        void onFailure(ApiResponse error);
    }

    public interface PrintOrdersModel {
        void cancel(String params, ResponseListener listener);

        void cancelInner(String params, ResponseListener listener);
    }

    public interface PrintOrdersContract {
        /**
         * The id travels with the orders so the presenter can tell which cancel call to make.
         */
        void onResult(JSONArray array, String id);
    }
}
