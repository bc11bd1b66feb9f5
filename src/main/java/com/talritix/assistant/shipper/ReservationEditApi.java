/*
 * Reservation edit contracts: the request methods each take one lid string. Listener receives the
 * order as a ShipperOrderDetailInfo or an error message.
 */
package com.talritix.assistant.shipper;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 修改订舱 API 抽象。
 */
public interface ReservationEditApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void fetchOrderDetail(String lid, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onOrderDetailLoaded(ShipperOrderDetailInfo data);

        void onError(String msg);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onSuccess(String lid);
    }

    /** 网络接口 */
    interface Api {
        /**
         * lid is sent under the query name reservation_id, with no req wrapper.
         */
        @GET("/api/Shipper/Reservation/edit")
        Observable<String> editReservation(@Query("reservation_id") String lid);
    }
}
