/*
 * Declares the task location lookup as a form-encoded Retrofit POST. Listener gets the ApiResponse
 * on success or failure, and Callback gets the raw result string.
 */
package com.talritix.assistant.api.batch;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 任务地址信息
 */
public interface TaskLocationApi {

    // 用户回调
    interface Listener {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    // 执行请求
    interface ResultListener {
        void requestTaskLocation(String tag, ResponseListener listener);
    }

    // 网络请求
    interface Request {
        /**
         * req is sent as a single form field in the request body, the same way as the other /japi
         * batch call.
         */
        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/getTaskLocationById")
        Observable<String> fetchTaskLocation(@Field("req") String req);
    }

    // 发起请求
    interface Callback {
        void onData(String result);
    }
}
