/*
 * Lists the payment modes available to an organisation. The organisation goes from Callback2 to
 * the GET as req, and View2 receives a PayModeListInfo or an error text.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pay.PayModeListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayModeListApi {

    interface Service {
        @GET("/api//Trade/Trade/getPayModeList")
        rx.Observable<String> getPayModeList(@Query("req") String secret);
    }

    interface View2 {
        void showPayModes(PayModeListInfo modeListInfo);
        void showPayModeError(String errorText);
    }

    interface Listener {
        void onPayModeResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        void requestPayModes(String organization);
    }
}
