/*
 * Declares the driver batch list request as a form-encoded Retrofit POST. Listener receives the
 * ApiResponse for success or for failure, and Callback receives the raw result string.
 */
package com.talritix.assistant.api.batch;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 司机批次
 */
public interface DriverBatchApi {

    // 用户回调
    interface Listener {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    // 执行请求
    interface ResultListener {
        void requestDriverBatchList(String tag, ResponseListener listener);
    }

    // 网络请求
    interface Request {

        @FormUrlEncoded
        @POST("/api/Driver/DrBatch/driverBatchList")
        Observable<String> fetchBatchList(@Field("req") String req);
    }

    // 发起请求
    interface Callback {
        void onData(String result);
    }
}
