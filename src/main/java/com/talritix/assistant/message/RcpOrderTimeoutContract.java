/*
 * Declares the paged Rcp order timeout list, shaped like the CoDy one. Model takes a date, mid,
 * page index and page size, the Retrofit GET takes a serialized req query string, and results
 * arrive as an MsgOrderTimeOutBean.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RcpOrderTimeoutContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getRcpOrderTimeoutList(String date, String mid, String pageIndex, String pageSize, ResponseListener listener);
    }

    interface RcpOrderTimeoutResultCallback {
        /**
         * Callers pass name, start, reg and index here, and onSuccess returns name, start, next
         * and reg.
         */
        void onResult(String name, String start, String reg, String index, ResponseListener listener);
    }

    interface RcpOrderTimeoutApi {
        @GET("/api/Table/Search/getRcpOrderTimeoutList")
        Observable<String> getRcpOrderTimeoutList(@Query("req") String reqStr);
    }

    interface RcpOrderTimeoutListener {
        void onLoaded(MsgOrderTimeOutBean msgOrderTimeOutBean);
        void onError(ApiResponse apiResponse);
    }

    interface RcpOrderTimeoutCallback {
        void onSuccess(String name, String start, String next, String reg);
    }
}
