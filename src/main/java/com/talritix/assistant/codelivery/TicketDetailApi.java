/*
 * Contracts for fetching order detail: Model and Presenter take a req string, Api carries a req
 * value in a GET query, and Listener receives CoDeliveryTicketDetailInfo or an error string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取下单详情
 * 接口 : /api/Finance/CoDelivery/getTicketDetail
 */

public interface TicketDetailApi {
    interface Model {
        void fetchTicketDetail(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/getTicketDetail")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        void onTicketDetailSuccess(CoDeliveryTicketDetailInfo info);

        /**
         * Errors arrive as a plain string rather than an ApiResponse.
         */
        void onTicketDetailError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
