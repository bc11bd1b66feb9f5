/*
 * Cancels an audit on one of two endpoints, approval or abnormal, each with its own Service method
 * and ResultListener callback. Callback2 reports either outcome as an ApiResponse, and Listener
 * carries an id, a name and a remark.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CancelAuditApi {

    interface Service {
        /**
         * These paths have no leading slash, so Retrofit resolves them relative to the base URL,
         * including any path segment it carries.
         */
        @GET("api/Basic/Approval/cancelAudit")
        Observable<String> cancelApprovalAudit(@Query("req") String requestJson);

        @GET("api/Order/Abnormal/cancelAudit?")
        Observable<String> cancelAbnormalAudit(@Query("req") String requestJson);
    }

    interface Callback2 {
        void onErrorCancelAudit(ApiResponse error);
        void onSuccessCancelAudit(ApiResponse error);
    }

    interface Listener {
        void onSuccess(String id, String name, String remark);
        void onError(String message);
    }

    interface ResultListener {
        void onApprovalCancelResult(String completedJson, ResponseListener listener);
        void onAbnormalCancelResult(String completedJson, ResponseListener listener);
    }
}
