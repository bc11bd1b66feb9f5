/*
 * Declares the org suggestion lookup as a form POST of req and tpl. The listener separates a
 * request error that carries the ApiResponse from receipt points success, and from a receipt
 * points failure given only as a message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrgSuggestApi {

    interface OrgSuggestService {
        @FormUrlEncoded
        @POST("/api/Basic/Org/orgSug")
        Observable<String> orgSug(@Field("req") String req, @Field("tpl") String tpl);
    }

    interface OrgSuggestListener {

        void onRequestError(ApiResponse apiResponse);

        void onReceiptPointsSuccess(ApiResponse apiResponse);

        void onReceiptPointsFailed(String message);
    }

    interface OrgSuggestCallback {

        void onError(String message);

        void onClear();

    }

    interface OrgSuggestResponder {

        /**
         * Only req is supplied here; tpl has no matching parameter.
         */
        void requestOrgSug(String req, ResponseListener responseListener);
    }
}
