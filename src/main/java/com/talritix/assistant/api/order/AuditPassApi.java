/*
 * Declares the audit-pass request and its contracts. The callback and responder both take an id
 * and a remark, but the service sends only one req query string, so both values can reach the
 * server only inside req.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuditPassApi {

    interface AuditPassService {
        @GET("/api/Order/OrderModify/auditPass")
        Observable<String> auditPass(@Query("req") String req);
    }

    interface AuditPassListener {

        void onAuditPassSuccess(ApiResponse apiResponse);

        void onAuditPassFailed(String message);
    }

    interface AuditPassCallback {

        void onSelect(String id, String remark);

    }

    interface AuditPassResponder {

        void requestAuditPass(String id, String remark, ResponseListener responseListener);
    }
}
