/*
 * Lists payees for a money type. Callback2 takes the money type, Listener sends the built req
 * string, and View2 shows a list of PayeeInfoList.PayeeInfo entries or an error text.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReceiverListApi {

    interface Service {
        @GET("/api/Trade/Trade/getReceiverList")
        rx.Observable<String> getReceiverList(@Query("req") String secret);
    }

    interface View2 {
        void showReceiverList(ArrayList<PayeeInfoList.PayeeInfo> receiverList);
        void showReceiverListError(String errorText);
    }

    interface Listener {
        void onReceiverListResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        void requestReceiverList(String moneyType);
    }
}
