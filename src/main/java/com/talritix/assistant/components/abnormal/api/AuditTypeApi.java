/*
 * Contracts for the audit-type request: Presenter.load and Repository.submit both take a type and
 * an option, and View2 gets an error message or the whole response.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface AuditTypeApi {

    interface Repository {
        void submit(String type, String option, ResponseListener listener);
    }

    interface Presenter {
        void load(String type, String option);
    }

    interface View2 {
        void showAuditTypeError(String message);

        void showAuditType(ApiResponse response);
    }

    /**
     * Service2 takes one req query string, while the Repository takes type and option separately.
     */
    interface Service2 {

        // 接口说明: 获取审核type
        @retrofit2.http.GET("/api/Basic/Approval/getAuditType")
        rx.Observable<String> getAuditType(@Query("req") String req);
    }
}
