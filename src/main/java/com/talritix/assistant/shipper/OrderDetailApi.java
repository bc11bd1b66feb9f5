/*
 * Shipper waybill detail contracts: each request method takes a single lid string. Listener
 * receives a ShipperWaybillDetailInfo or an error message.
 */
package com.talritix.assistant.shipper;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 货主订单详情 API 抽象。
 */
public interface OrderDetailApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void fetchWaybillDetail(String lid, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onWaybillDetailLoaded(ShipperWaybillDetailInfo data);

        void onWaybillDetailError(String msg);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onSuccess(String lid);
    }

    /** 网络接口 */
    interface Api {
        /**
         * The id goes out under the query name od_link_id, not inside a req string as in most
         * queries here.
         */
        @GET("/api/Shipper/Reservation/orderDetial")
        Observable<String> queryOrderDetail(@Query("od_link_id") String lid);
    }
}
