package com.talritix.assistant.report;

import androidx.annotation.Nullable;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * CRM 客户运营分析 API 抽象。
 */
public interface CrmReportApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        /**
         * The request is built as one req string before this call.
         */
        void onResponse(String req, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        /**
         * data is annotated with Nullable, so implementations must cope with the value it allows.
         */
        void onCrmLoaded(@Nullable BICrmInfo data);

        void onFailure(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        /**
         * uid and cnt are strings too, so any number has to be formatted by the caller.
         */
        void onFilterChanged(String co_cr, String fm, String uid, String cnt);
    }

    /** 网络接口 */
    interface Api {
        /**
         * Sends raw beside req, like the other report search calls.
         */
        @GET("/api/Table/Search/corBiAnalyse")
        Observable<String> queryCrmAnalysis(@Query("req") String body, @Query("raw") String raw);
    }
}
