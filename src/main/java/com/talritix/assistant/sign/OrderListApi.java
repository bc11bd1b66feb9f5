/*
 * Pages a sign order list: offset and limit are ints, and the other filters come in a Bundle.
 * Listener receives a StockListResponse or an error message, and Api posts req and tpl as form
 * fields.
 */
package com.talritix.assistant.sign;

import android.os.Bundle;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 订单列表 API 抽象。
 */
public interface OrderListApi {

    /** 请求数据，结果经 listener 返回；筛选参数从 Bundle 取 */
    interface ResponseCallback {
        void requestSignOrderList(int offset, int limit, Bundle params, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onStockListLoaded(StockListResponse data);

        void onError(String msg);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onListRequested(int offset, int limit, Bundle params);
    }

    /** 网络接口；以表单 POST 提交 */
    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> queryOrderList(
                @Field("req") String body,
                @Field("tpl") String tpl);
    }
}
