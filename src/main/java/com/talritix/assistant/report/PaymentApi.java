/*
 * Payment list contracts: ListCallback takes eight strings, including page and psize, while
 * ResponseCallback takes one res string with a ResponseListener. Listener receives a BIPaymentBean
 * or an error message, and Api sends a single req query parameter.
 */
package com.talritix.assistant.report;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.report.BIPaymentBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 付款查询 API 抽象。
 */
public interface PaymentApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onPaymentResponse(String res, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onPaymentLoaded(BIPaymentBean data);

        void onError(String msg);
    }

    /** 界面发起的请求 */
    interface ListCallback {
        void onResult(String co_cr, String page, String psize, String st, String fm, String du, String rp_typ, String op_typ);
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Table/Search/payRecListApp")
        Observable<String> queryPayments(@Query("req") String body);
    }
}
