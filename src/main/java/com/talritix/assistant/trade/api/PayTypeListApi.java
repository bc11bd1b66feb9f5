/*
 * Fetches payment types with a GET that takes no parameters. View2 can show either the whole list
 * or a single type, and Action.execute starts the request.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;

public interface PayTypeListApi {

    interface Service {
        @GET("/api//Trade/Trade/getPayTypeList")
        rx.Observable<String> getPayTypeList();
    }

    interface View2 {

        void showPayTypes(ArrayList<String> types);

        void showPayType(String type);

    }

    interface Listener {

        void onPayTypeResult(ResponseListener listener);

    }

    interface Action {

        void execute();

    }
}
