/*
 * Contracts for withdrawing or restarting the audit of an abnormal record: the Repository has one
 * call per action, each taking an id, and both View2 methods receive full responses.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface ResetAuditApi {

    interface Repository {
        void submitCancel(String id, ResponseListener listener);

        void submitReset(String id, ResponseListener listener);
    }

    interface Presenter {
        void load(String id, String flag);

        void loadWithType(String id, String type, String flag);
    }

    interface View2 {
        void showError(ApiResponse response);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * Both calls are form-encoded POSTs sending req in the body; the cancel path has no leading
     * slash and so resolves against the base URL's path.
     */
    interface Service2 {
        //接口说明: 异常审核-取消审核
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("api/Order/Abnormal/cancelAudit?")
        rx.Observable<String> cancelAudit(@retrofit2.http.Field("req") String req);

        //接口说明: 异常审核-重新审核
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Approval/resetAudit")
        rx.Observable<String> resetAudit(@retrofit2.http.Field("req") String req);
    }
}
