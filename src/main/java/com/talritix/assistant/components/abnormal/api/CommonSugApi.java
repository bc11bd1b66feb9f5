package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Contract for the shared suggestion endpoint.
 */
public interface CommonSugApi {

    interface Repository {
        void submit4(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String keyword);
    }

    interface View2 {

        void showError2(ApiResponse response);

        void showResponseError5(ApiResponse responseError);
    }


    /**
     * Form-encoded POST with the body in the "req" field.
     */
    interface Service2 {
        // 接口说明: 获取suggest，公共接口
        @n.z.e_2
        @n.z.o_2("/api/Table/Suggest/commonSug")
        o.g_2<String> commonSug(@n.z.c("req") String str);
    }
}
