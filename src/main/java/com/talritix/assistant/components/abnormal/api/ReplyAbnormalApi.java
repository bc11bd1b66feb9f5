package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Contract for replying to an abnormal record; the params string is sent without change.
 */
public interface ReplyAbnormalApi {

    interface Repository {
        void submit2(String params, ResponseListener listener);
    }

    interface Presenter {
        void reply(String params);
    }

    interface View2 {
        void showError(ApiResponse response);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * Form-encoded POST with the body in the "req" field, unlike the GET requests in the other
     * APIs.
     */
    interface Service2 {
        @n.z.e_2
        @n.z.o_2("/api/Order/Abnormal/replyAbnormal")
        o.g_2<String> replyAbnormal(@n.z.c("req") String str);
    }
}
