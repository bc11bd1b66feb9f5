package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import n.z.t;

/**
 * Contract for turning an audit into an update application.
 */
public interface AuditUpdateApi {

    interface Repository {
        void submit9(String id, ResponseListener listener);
    }

    interface Presenter {
        void update(String id);
    }

    interface View2 {
        void showMessage(String message);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * GET request with the body in the "req" query parameter.
     */
    interface Service2 {

        // 接口说明: 审核转为修改申请
        @n.z.f_2("/api/Basic/Approval/auditToUpdateApply")
        o.g_2<String> auditToUpdateApply(@t("req") String str);
    }
}
