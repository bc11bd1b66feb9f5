/*
 * Groups what is needed to send an approval application. Listener starts a send, and
 * ResultListener takes the completed JSON together with a ResponseListener to answer through.
 * Service posts the JSON, and View is handed an ApiResponse on failure or success.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApprovalApplyApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Basic/Approval/apply")
        Observable<String> submitApply(@Field("req") String requestJson);
    }

    interface View {
        void onApprovalApplyFailed(ApiResponse error);
        void onApprovalApplySucceeded(ApiResponse error);
    }

    interface Listener {
        /**
         * Each sends an application: the info serialised, or a request JSON built by the caller.
         */
        void onApplySuccess(ReimburseApplyInfo info);
        void submitApply(String requestJson);
    }

    interface ResultListener {
        void onApplyResult(String completedJson, ResponseListener listener);
    }
}
