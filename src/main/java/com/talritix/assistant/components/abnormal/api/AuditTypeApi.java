package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.t;

/**
 * Contract for loading audit types for a given type and option.
 */
public interface AuditTypeApi {

    interface Repository {
        void submit(String type, String option, ResponseListener listener);
    }

    interface Presenter {
        void load(String type, String option);
    }

    interface View2 {
        void showMessage2(String message);

        void showResponseError2(ApiResponse responseError);
    }

    /**
     * GET request with the body in the "req" query parameter.
     */
    interface Service2 {

        // 接口说明: 获取审核type
        @n.z.f_2("/api/Basic/Approval/getAuditType")
        o.g_2<String> getAuditType(@t("req") String map);
    }
}
