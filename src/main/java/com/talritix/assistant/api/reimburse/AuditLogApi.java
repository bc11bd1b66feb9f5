/*
 * Loads the audit log of an approval. Service GETs it with the request JSON as query parameter
 * req, and ResultListener takes the completed JSON with a ResponseListener. Callback2 receives the
 * AppLogBean entries or an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface AuditLogApi {

    interface Service {
        @GET("/api/Basic/Approval/getAuditLog")
        Observable<String> fetchAuditLog(@Query("req") String requestJson);
    }

    interface Callback2 {
        void onLogsLoaded(ArrayList<ApprovalInfoBean.AppLogBean> logList);
        void onError(String message);
    }

    interface Listener {
        void onFailure(String errorMessage);
    }

    interface ResultListener {
        void onAuditLogResult(String completedJson, ResponseListener listener);
    }
}
