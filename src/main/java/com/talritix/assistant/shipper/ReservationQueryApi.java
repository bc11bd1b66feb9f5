/*
 * Queries a shipper's reservations one range at a time. Presenter takes co_cr, cid and an int
 * offset and limit, while ResponseCallback takes one req string. Listener gets a
 * ShipperWaybillListInfo or the failing ApiResponse.
 */
package com.talritix.assistant.shipper;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 货主订舱查询 API 抽象。
 */
public interface ReservationQueryApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onResponse(String req, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onWaybillListLoaded(ShipperWaybillListInfo data);

        void onFailure(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        /**
         * Only this method carries numeric range values; the callback and Api carry a single
         * string.
         */
        void onQueryRange(String co_cr, String cid, int offset, int limit);
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Shipper/Reservation/queryOrder")
        Observable<String> queryWaybills(@Query("req") String body);
    }
}
