package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.t;

/**
 * Contract for suggesting roles by name.
 */
public interface RoleSugApi {

    interface Repository {
        void submit12(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String role_name);
    }

    interface View2 {
        void showMessage(String message);

        void showResponseError7(ApiResponse responseError);
    }

    /**
     * GET request with the JSON body in the "req" query parameter.
     */
    interface Service2 {
        // 获取岗位接口
        @n.z.f_2("/api/Basic/Permission/roleSug")
        o.g_2<String> roleSug(@t("req") String str);
    }
}
