/*
 * Batch sign information contracts: Callback2 takes an od_id_lst list and a filter, and
 * ResponseCallback takes one req string with a ResponseListener. Listener gets a MultiSignInfo or
 * the failing ApiResponse.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.sign.MultiSignInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 批量签收 API 抽象。
 */
public interface BatchSignApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void requestBatchInfo(String req, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onMultiSignLoaded(MultiSignInfo data);

        void onFailure(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onBatchInfo(List<String> od_id_lst, String filter);
    }

    /** 网络接口 */
    interface Api {
        /**
         * Sent as a GET, so the whole req string goes in the URL query.
         */
        @GET("/api/Order/Sign/loadBatchInfo")
        Observable<String> loadBatchInfo(@Query("req") String body);
    }
}
