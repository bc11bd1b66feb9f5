/*
 * Declares the daily operation report. Model takes a date, mid and pid, the Retrofit GET sends a
 * serialized req string as its query parameter, and the listener gets an MsgDailyOperationBean or
 * an ApiResponse error.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DailyOperationContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getDailyOperationReport(String date, String mid, String pid, ResponseListener listener);
    }

    interface DailyOperationResultCallback {
        /**
         * The result callback takes start, reg and index, while the success callback returns
         * start, next and reg in that order.
         */
        void onResult(String start, String reg, String index, ResponseListener listener);
    }

    interface DailyOperationApi {
        @GET("/api/Table/Search/getDailyOperationReport")
        Observable<String> getDailyOperationReport(@Query("req") String reqStr);
    }

    interface DailyOperationListener {
        void onError(ApiResponse apiResponse);
        void onLoaded(MsgDailyOperationBean msgDailyOperationBean);
    }

    interface DailyOperationCallback {
        void onSuccess(String start, String next, String reg);
    }
}
