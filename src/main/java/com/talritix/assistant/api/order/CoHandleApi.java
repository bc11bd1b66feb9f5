/*
 * Defines the form POST for the coHandle order endpoint, which sends the request and a from marker
 * as body fields. It also declares a callback for the resulting waybill number and a listener that
 * gets either a parsed CoHandleSuccess or, on failure, the raw ApiResponse.
 */
package com.talritix.assistant.api.order;

import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 开单处理接口 (/api/Order/Order/coHandle)
 */
public interface CoHandleApi {

    interface CoHandleService {
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandle")
        rx.Observable<String> fetchCoHandle(@Field("req") String request,
                                    @Field("from") String from);
    }

    interface CoHandleCallback {
        void onResult(String mWaybillNo);
    }

    interface CoHandleFailureListener {
        void onCoHandleSuccess(CoHandleSuccess mCoHandleSuccess);

        void onCoHandleFailed(ApiResponse response);
    }

    interface CoHandleResponseHandler {
        void requestCoHandle(String rawRequestData, ResponseListener mListener);
    }
}
