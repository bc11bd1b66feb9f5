/*
 * Contracts for adding a payable order: Model and Presenter take a req string, Api carries a req
 * string as a GET query value, and Listener gets CoDeliveryTicketPrintInfo on success or an error
 * string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 添加应付下单
 * 接口 : /api/Finance/CoDelivery/addCoDyTicket
 */

public interface AddCoDyTicketApi {
    interface Model {
        void addCoDyTicket(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/addCoDyTicket")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        /**
         * Success hands over print info for the new order instead of a raw response.
         */
        void onSuccess(CoDeliveryTicketPrintInfo info);

        void onError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
