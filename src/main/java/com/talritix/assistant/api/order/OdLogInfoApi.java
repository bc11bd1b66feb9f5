/*
 * Declares the Od log info lookup. The callback and responder both carry id, type and raw, while
 * the service sends req plus raw, so id and type can reach the server only inside req.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.ProcessRecord;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OdLogInfoApi {

    interface OdLogInfoService {
        @GET("/api/Table/Search/getOdLogInfo")
        Observable<String> getOdLogInfo(@Query("req") String req, @Query("raw") String raw);
    }

    interface OdLogInfoListener {

        void onSuccess(ProcessRecord processRecord);

        void onFailure(String message);
    }

    interface OdLogInfoCallback {

        void onSelect(String id, String type, String raw);

    }

    interface OdLogInfoResponder {

        void requestOdLogInfo(String id, String type, String raw, ResponseListener responseListener);
    }
}
