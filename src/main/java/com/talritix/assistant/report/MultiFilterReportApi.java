/*
 * Contracts for a report filtered by several conditions, like the filtered report but with a cg
 * string after fd. Presenter and ResponseCallback each take six values of the same types in the
 * same order, and the callback also takes a ResponseListener. Listener gets either outcome as a
 * whole ApiResponse.
 */
package com.talritix.assistant.report;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 多条件过滤报表 API 抽象。
 */
public interface MultiFilterReportApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onResponse(String wm, String wr, ArrayList<String> fd, String cg, String otp, String gtp, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onMultiFilterReportFailure(ApiResponse response);

        /**
         * The loaded report's whole response; the view parses it.
         */
        void onMultiFilterReportLoaded(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onFilterChanged(String co_cr, String fm, ArrayList<String> fd, String cg, String otp, String gtp);
    }

    /** 网络接口 */
    interface Api {
        /**
         * Same route as the other report queries; req and raw are both sent as URL query
         * parameters.
         */
        @GET("/api/Table/Search/report")
        Observable<String> queryReport(@Query("req") String body, @Query("raw") String raw);
    }
}
