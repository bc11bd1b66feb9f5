/*
 * The BI report has two request forms, one driven by co_cr and fm and one with extra filter
 * values. Each form has its own Presenter method and ResponseCallback method, and both take a
 * ResponseListener. Listener can receive a result parsed as a BIReportBean or as the whole
 * ApiResponse.
 */
package com.talritix.assistant.report;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.report.BIReportBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * BI 查询报表 API 抽象。
 */
public interface ReportApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onReportResponse(String req, String tpl, ResponseListener listener);

        /**
         * Unlike onFilterApplied, this takes no fm and adds cmpson after cmptym, so each still
         * takes six strings before the listener.
         */
        void onFilteredResponse(String co_crd, String otp, String gtp, String wneq, String cmptym, String cmpson, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onReportLoaded(BIReportBean data);

        void onError(String msg);

        /**
         * Takes the whole ApiResponse of a loaded report, unlike onReportLoaded, which gets it parsed.
         */
        void onReportResponse(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onFilterChanged(String co_cr, String fm);

        void onFilterApplied(String co_cr, String fm, String otp, String gtp, String wneq, String cmptym);
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Table/Search/report")
        Observable<String> queryReport(@Query("req") String body, @Query("raw") String raw);
    }
}
