package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import o.g_2;

import org.json.JSONArray;

/**
 * Contract for rejecting inner transfer orders.
 */
public interface TransRejectContract {

    public interface Api {
        @n.z.f_2("/api/Order/Trans/rejectInner")
        g_2<String> rejectInner(
                @n.z.t("req") String req
        );
    }

    public interface ExportOrdersView {
        void onSuccess(ApiResponse success);

        void onFailure(ApiResponse error);
    }

    public interface ExportOrdersModel {
        void load(String params, ResponseListener listener);
    }

    public interface ExportOrdersContract {
        /**
         * The rejected orders, given as a JSON array.
         */
        void onResult(JSONArray array);
    }
}
