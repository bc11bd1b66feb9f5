/*
 * Contracts for cancelling an approval application by id; View2 gets an error message or the full
 * success response.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface ApprovalCancelApi {

    interface Repository {
        void cancelApply(String approvalId, ResponseListener listener);
    }

    interface Presenter {
        void cancel(String approvalId);
    }

    interface View2 {
        void showCancelError(String message);

        void showCancelled(ApiResponse response);
    }

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, not the host
     * root.
     */
    interface Service2 {

        // 取消申请
        @retrofit2.http.GET("api/Basic/Approval/cancelApply")
        rx.Observable<String> cancelApply(@Query("req") String req);
    }
}
