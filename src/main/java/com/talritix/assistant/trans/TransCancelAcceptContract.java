package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import o.g_2;

import org.json.JSONArray;

/**
 * Contract for cancelling an accepted inner transfer.
 */
public interface TransCancelAcceptContract {

    public interface Api {
        @n.z.f_2("/api/Order/Trans/cancelAcceptInner")
        g_2<String> cancelAccept(
                @n.z.t("req") String req
        );
    }

    public interface DispatchOrdersView {
        void onSuccess(ApiResponse success);

        void onFailure(ApiResponse error);
    }

    public interface DispatchOrdersModel {
        void load(String params, ResponseListener listener);
    }

    public interface DispatchOrdersContract {
        /**
         * The orders whose acceptance is undone, given as a JSON array.
         */
        void onResult(JSONArray array);
    }
}
