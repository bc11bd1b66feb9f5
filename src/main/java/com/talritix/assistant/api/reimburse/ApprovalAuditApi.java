/*
 * Same shape as the application contract, used for auditing an approval. Listener gathers a key, a
 * status, a remark, a chosen date and time, and images. ResultListener receives the assembled JSON
 * with a ResponseListener, Service posts it, and View hears the outcome as an ApiResponse.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.common.ImageBean;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

public interface ApprovalAuditApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Basic/Approval/audit")
        Observable<String> submitAudit(@Field("req") String requestJson);
    }

    interface View {
        void onApprovalAuditFailed(ApiResponse error);
        void onApprovalAuditSucceeded(ApiResponse error);
    }

    interface Listener {
        /**
         * Each input arrives as a separate argument; onAuditSubmit itself does not define how they
         * are combined into the req JSON. Callers must pass the concrete ArrayList type for the
         * images.
         */
        void onAuditSubmit(String key, String status, String remark,
                           String selectedDate, String selectedTime, ArrayList<ImageBean> imagesList);
        void onError(String message);
    }

    interface ResultListener {
        void onAuditResult(String completedJson, ResponseListener listener);
    }
}
