/*
 * Wraps the batch variant of the coHandle call. A single form-encoded req field carries the whole
 * batch, and results come back to the callback as a list of OfflineCreateOrderInfo entries.
 */
package com.talritix.assistant.api.order;

import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;

import java.util.List;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 批量开单处理接口 (/api/Order/Order/coHandleByBatch)
 */
public interface CoHandleBatchApi {

    interface CoHandleBatchService {
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandleByBatch")
        rx.Observable<String> fetchCoHandleBatch(@Field("req") String request);
    }

    interface CoHandleBatchCallback {
        void onResult(List<OfflineCreateOrderInfo> mOrderInfo);
    }

    interface CoHandleBatchFailureListener {
        void onMessage(String message);

        void onFailed(ApiResponse response);
    }

    interface CoHandleBatchResponseHandler {
        void requestCoHandleBatch(String rawRequestData, ResponseListener mListener);
    }
}
