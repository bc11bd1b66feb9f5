/*
 * Contracts for turning an audit into a modification application by id: the Presenter calls the
 * Repository, and View2 receives a message on failure or the full response on success.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface AuditUpdateApi {

    interface Repository {
        void auditToUpdateApply(String id, ResponseListener listener);
    }

    interface Presenter {
        void update(String id);
    }

    interface View2 {
        void showMessage(String message);

        void showUpdated(ApiResponse response);
    }

    interface Service2 {

        // 接口说明: 审核转为修改申请
        @retrofit2.http.GET("/api/Basic/Approval/auditToUpdateApply")
        rx.Observable<String> auditToUpdateApply(@Query("req") String req);
    }
}
