/*
 * Declares the paged CoDy order timeout list. Model takes a date, mid, page index and page size,
 * all as strings. The Retrofit GET takes one serialized req query string, and the listener gets an
 * MsgOrderTimeOutBean or an ApiResponse error.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CoDyOrderTimeoutContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getCoDyOrderTimeoutList(String date, String mid, String pageIndex, String pageSize, ResponseListener listener);
    }

    interface CoDyOrderTimeoutResultCallback {
        /**
         * Takes the same name, start, reg and index as RcpOrderTimeoutResultCallback.
         */
        void onResult(String name, String start, String reg, String index, ResponseListener listener);
    }

    interface CoDyOrderTimeoutApi {
        @GET("/api/Table/Search/getCoDyOrderTimeoutList ")
        Observable<String> getCoDyOrderTimeoutList(@Query("req") String reqStr);
    }

    interface CoDyOrderTimeoutListener {
        void onLoaded(MsgOrderTimeOutBean bean);
        void onError(ApiResponse apiResponse);
    }

    interface CoDyOrderTimeoutCallback {
        void onSuccess(String name, String start, String next, String reg);
    }
}
