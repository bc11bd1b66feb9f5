package com.talritix.assistant.order.subhandle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.e_2;
import n.z.o_2;

import o.g_2;

/**
 * Contract for submitting sub-handling of orders in one form-encoded request.
 */
public interface OrderSubContract {

    public interface Api {
        @e_2
        @o_2("/api/Order/OrderSub/coSubHandle")
        g_2<String> submitSubHandle(
                @n.z.c("req") String req
        );
    }

    public interface Presenter {
        /**
         * Takes the selected order ids, which are turned into the single req string sent by
         * Callback2.
         */
        void onResult(String[] ids);
    }

    public interface View2 {
        void onSuccess(ApiResponse response);
        void onFailure(ApiResponse response);
    }

    public interface Callback2 {
        void onResult(String req, ResponseListener listener);
    }
}
