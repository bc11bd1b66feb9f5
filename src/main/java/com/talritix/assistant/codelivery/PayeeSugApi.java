/*
 * Contracts for payee suggestions: Model and Presenter take a req string, Api carries it as a GET
 * query value, and Listener receives a list of PayeeSugInfo on success.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.agent.PayeeSugInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 收款方建议
 * 接口 : /api/Finance/CoDelivery/payeeSug
 */

public interface PayeeSugApi {
    interface Model {
        void fetchPayeeSug(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/payeeSug")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        void onPayeeSugSuccess(ArrayList<PayeeSugInfo> info);

        /**
         * Failure takes no argument, so no server message reaches the listener.
         */
        void onPayeeSugFailure();
    }

    interface Presenter {
        void onResult(String req);
    }
}
