/*
 * Receipt and payment query contracts: Presenter takes five filter strings, while ResponseCallback
 * takes one res string with a ResponseListener. Listener receives a BIReceiptPaymentBean or an
 * error message, and Api sends req alone as a query parameter.
 */
package com.talritix.assistant.report;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 收付款查询 API 抽象。
 */
public interface ReceiptPaymentApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onResponse(String res, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onReceiptLoaded(BIReceiptPaymentBean data);

        void onError(String msg);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onSuccess(String co_cr, String fm, String op_typ, String gp_typ, String mch5);
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Table/Search/payRecApp")
        Observable<String> queryReceipts(@Query("req") String body);
    }
}
