/*
 * Contracts for loading the audit log of an approval: the Presenter passes the approval id to the
 * Repository, and View2 receives either an error message or the whole response for the screen to
 * read.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface AuditLogApi {

    interface Repository {
        void getAuditLog(String approvalId, ResponseListener listener);
    }

    interface Presenter {
        void load(String approvalId);
    }

    interface View2 {
        void showAuditLogError(String message);

        void showAuditLog(ApiResponse response);
    }

    interface Service2 {

        // 接口说明: 获取日志
        @retrofit2.http.GET("/api/Basic/Approval/getAuditLog")
        rx.Observable<String> getAuditLog(@Query("req") String req);
    }
}
