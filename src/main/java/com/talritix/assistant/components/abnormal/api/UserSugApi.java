package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.t;

/**
 * Contract for suggesting staff by name; one overload takes a type and data pair.
 */
public interface UserSugApi {

    interface Repository {
        void submit6(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String name);

        void load(String type, String data);
    }

    interface View2 {
        void showMessage(String message);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * GET request with the body in the "req" query parameter.
     */
    interface Service2 {

        // 员工姓名suggest
        @n.z.f_2("/api/Basic/Org/userSug")
        o.g_2<String> userSug(@t("req") String str);
    }

}
