/*
 * Contracts for checking payable settlement: Model and Presenter take a req string, Api carries a
 * req value in a GET query, and Listener receives TicketPaidCheckInfo on success or an error
 * string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.TicketPaidCheckInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 应付结算检查
 * 接口 : /api/Finance/CoDelivery/ticketPaidCheck
 */

public interface TicketPaidCheckApi {
    interface Model {
        void ticketPaidCheck(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/ticketPaidCheck")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        /**
         * The check result comes back as a parsed TicketPaidCheckInfo, not a raw response.
         */
        void onTicketPaidCheckSuccess(TicketPaidCheckInfo info);

        void onTicketPaidCheckError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
