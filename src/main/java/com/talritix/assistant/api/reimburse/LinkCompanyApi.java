/*
 * Calls the receipt-expense infoLinkCompany endpoint, posting the request JSON as form field req.
 * Callback splits server errors from network errors, ResultListener takes the completed JSON with
 * a ResponseListener, and Listener reports a message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LinkCompanyApi {

    interface Service {
        @FormUrlEncoded
        @POST("api/Finance/ReceiptExpense/infoLinkCompany")
        Observable<String> fetchInfoLink(@Field("req") String requestJson);
    }

    interface Callback {
        void onLinkCompanyServerError(ApiResponse error);
        void onLinkCompanyNetworkError(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onLinkCompanyResult(String completedJson, ResponseListener listener);
    }
}
