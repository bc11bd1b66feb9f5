/*
 * Sends a short message of a given type to a set of customers. View2 receives an ApiResponse on
 * both success and failure.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SmsCertainTypeApi {

    interface Service2 {
        /**
         * Whichever request method is used, the recipients and content end up in the one req query
         * parameter of this GET.
         */
        @GET("/api/Basic/ShortMessage/sendCertainType")
        rx.Observable<String> sendCertainType(@Query("req") String req);
    }

    interface View2 {

        void showSmsSent(ApiResponse response);
        void showSmsError(ApiResponse response);

    }

    interface Callback2 {
        void requestSendSms(String smsType, ArrayList<String> customers, ArrayList<String> customerIds, String smsContent);

        /**
         * This variant takes no message type and no customer ids, only the customers and the
         * content.
         */
        void requestSendSmsAlt(ArrayList<String> customers, String smsContent);
    }

    interface Listener {

        void onSmsResult(String req, ResponseListener listener);
    }
}
