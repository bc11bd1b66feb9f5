/*
 * Contracts for the pre-settlement step of bulk payable settlement: Model and Presenter take a req
 * string, Api carries a req value in a GET query, and Listener receives
 * CoDeliveryPaidSettleCheckInfo or an error string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 批量应付结算预结算
 * 接口 : /api/Finance/CoDelivery/ticketPaidSettleCheck
 */

public interface TicketPaidSettleCheckApi {
    interface Model {
        void ticketPaidSettleCheck(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/ticketPaidSettleCheck")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        /**
         * Success delivers the pre-settlement figures as CoDeliveryPaidSettleCheckInfo.
         */
        void onTicketPaidSettleCheckSuccess(CoDeliveryPaidSettleCheckInfo info);

        void onTicketPaidSettleCheckError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
