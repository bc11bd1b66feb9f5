/*
 * Contracts for settling payables in bulk: Model and Presenter take a req string, Api carries a
 * req value in a GET query, and Listener reports bare success or an error string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 批量应付结算
 * 接口 : /api/Finance/CoDelivery/ticketPaidSettle
 */

public interface TicketPaidSettleApi {
    interface Model {
        void ticketPaidSettle(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/ticketPaidSettle")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        void onTicketPaidSettleSuccess();

        void onTicketPaidSettleError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
