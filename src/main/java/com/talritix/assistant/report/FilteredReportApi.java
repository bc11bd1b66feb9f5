/*
 * Splits a filtered report request into four contracts. Presenter takes filter values from the
 * screen, and ResponseCallback takes five values of the same types in the same order plus a
 * ResponseListener. Listener gets a summary or timeout response as an ApiResponse, and Api is the
 * Retrofit GET.
 */
package com.talritix.assistant.report;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 过滤报表 API 抽象。
 */
public interface FilteredReportApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onResponse(String wm, String wr, ArrayList<String> fd, String otp, String gtp, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onSummaryLoaded(ApiResponse response);

        void onTimeout(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onFilterChanged(String co_cr, String fm, ArrayList<String> fd, String otp, String gtp);
    }

    /** 网络接口 */
    interface Api {
        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host root,
         * dropping any path the base URL has.
         */
        @GET("/api/Table/Search/report")
        Observable<String> queryReport(@Query("req") String body, @Query("raw") String raw);
    }
}
