/*
 * Fetches historical arrival information with one GET that carries a req parameter. Action.execute
 * takes no arguments and Listener takes only a ResponseListener, so the req value is obtained
 * outside these signatures.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HisArrivalInfoApi {

    interface Service2 {
        @GET("/api/Order/Order/getHisArrInfo")
        rx.Observable<String> getHisArrInfo(@Query("req") String req);
    }

    interface View2 {

        void showHisArrival(ApiResponse response);
        void showHisArrivalError(ApiResponse response);

    }

    interface Action {

        void execute();

    }

    interface Listener {
        void onHisArrivalResult(ResponseListener listener);
    }
}
