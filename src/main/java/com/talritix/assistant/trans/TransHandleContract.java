package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.o_2;

import o.g_2;

/**
 * Contract for handling a transfer through a form-encoded POST.
 */
public interface TransHandleContract {

    public interface Api {
        /**
         * Form-encoded, so req is sent as a form field rather than in the query string.
         */
        @n.z.e_2
        @o_2("/api/Order/Trans/transHandle")
        g_2<String> transHandle(
                @n.z.c("req") String req
        );
    }

    public interface OrderDetailView {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    public interface OrderDetailModel {
        void load(String params, ResponseListener listener);
    }

    public interface OrderDetailContract {
        void onResult(String params);
    }
}
