/*
 * Contracts for the co-delivery order list: Model and Presenter take a req string, Api sends req
 * and a second tpl value in one GET, and Listener receives CoDeliveryTicketInfo or an error
 * string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 代收下单列表
 * 接口 : /api/Table/Search/coDyTicketList
 */

public interface CoDyTicketListApi {
    interface Model {
        void fetchCoDyTicketList(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Table/Search/coDyTicketList")
        rx.Observable<String> request(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface Listener {
        void onSuccess(CoDeliveryTicketInfo info);

        void onError(String res);
    }

    interface Presenter {
        void onResult(String req);
    }
}
