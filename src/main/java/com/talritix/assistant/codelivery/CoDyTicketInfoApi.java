/*
 * Contracts for fetching order information: Presenter.onResult takes a list of ids while Model
 * takes a single req string, Api carries req as a GET query value, and Listener receives a
 * TicketInfo or an error string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.TicketInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取下单的具体信息
 * 接口 : /api/Finance/CoDelivery/getCoDyTicketInfo
 */

public interface CoDyTicketInfoApi {
    interface Model {
        void fetchCoDyTicketInfo(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/getCoDyTicketInfo")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        void onCoDyTicketInfoSuccess(TicketInfo info);

        void onCoDyTicketInfoError(String res);
    }

    interface Presenter {
        /**
         * Accepts several ids in one call, whereas Model and Api each take only one req string.
         */
        void onResult(ArrayList<String> ids);
    }
}
