/*
 * Declares the batch platform-info lookup as a form-encoded Retrofit POST, with callbacks for the
 * ApiResponse outcome and for the raw result string.
 */
package com.talritix.assistant.api.batch;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 批次平台信息
 */
public interface PlatInfoApi {

    // 用户回调
    interface Listener {
        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    // 执行请求
    interface ResultListener {
        void onResult(String tag, ResponseListener listener);
    }

    // 网络请求
    interface Request {
        /**
         * This path sits under /japi rather than /api, and its leading slash makes Retrofit
         * resolve it from the base URL's host root.
         */
        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/getPlatInfoByIds")
        Observable<String> fetchPlatInfo(@Field("req") String req);
    }

    // 发起请求
    interface Callback {
        void onData(String result);
    }
}
