/*
 * Declares the schedule message fetch. Model and the result callback take only a ResponseListener,
 * while the Retrofit GET takes a req query string and returns the raw body through an RxJava
 * Observable.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ScheduleMsgContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getScheduleMsg(ResponseListener listener);
    }

    interface ScheduleMsgResultCallback {
        void onResult(ResponseListener callback);
    }

    interface ScheduleMsgApi {
        /**
         * If req is null, Retrofit leaves the query parameter off the URL.
         */
        @GET("/api/Basic/Message/getScheduleMsg")
        Observable<String> getScheduleMsg(@Query("req") String reqStr);
    }

    interface ScheduleMsgListener {
        void onError(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

    interface ScheduleMsgCallback {
        void onSuccess();
    }
}
