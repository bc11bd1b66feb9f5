/*
 * Fetches orgSug suggestions. Service posts the request JSON as form field req, and ResultListener
 * takes the completed JSON with a ResponseListener. Callback separates server errors from network
 * errors, and Listener gets an error message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrgSugApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Table/Suggest/orgSug")
        Observable<String> fetchOrgSug(@Field("req") String requestJson);
    }

    interface Callback {
        void onOrgSugServerError(ApiResponse error);
        void onOrgSugNetworkError(ApiResponse error);
    }

    interface Listener {
        void onError(String message);
    }

    interface ResultListener {
        void onOrgSugResult(String completedJson, ResponseListener listener);
    }
}
