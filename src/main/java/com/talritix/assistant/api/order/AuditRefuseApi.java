/*
 * Declares the contracts for an audit refusal. An id and remark pass from the callback to the
 * responder, and the GET service can carry them to the server only in its single req query
 * parameter.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuditRefuseApi {

    interface AuditRefuseService {
        @GET("/api/Order/OrderModify/auditRefuse")
        Observable<String> auditRefuse(@Query("req") String req);
    }

    interface AuditRefuseListener {

        /**
         * A failure arrives as a plain message, while success carries the whole ApiResponse.
         */
        void onError(String message);

        void onAuditRefuseSuccess(ApiResponse apiResponse);
    }

    interface AuditRefuseCallback {

        void onSelect(String id, String remark);

    }

    interface AuditRefuseResponder {

        void requestAuditRefuse(String id, String remark, ResponseListener responseListener);
    }
}
