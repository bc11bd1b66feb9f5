/*
 * Declares the pclientApply request under the loan API path. A serialized req string goes in the
 * URL query of a Retrofit GET, and the unparsed body comes back as an RxJava Observable.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PclientApplyContract {

    interface PclientApplyResultCallback {
        void onResult(String reqStr, ResponseListener callback);
    }

    interface PclientApplyApi {
        /**
         * Retrofit percent-encodes the req value, so JSON braces and quotes are escaped in the
         * URL.
         */
        @GET("/api/Loan/Loan/pclientApply")
        Observable<String> pclientApply(@Query("req") String reqStr);
    }

    interface PclientApplyListener {

        void onError(ApiResponse apiResponse);

        void onFailure(ApiResponse apiResponse);
    }

    interface PclientApplyCallback {
        void onSuccess(String msg);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void pclientApply(String json, ResponseListener listener);
    }
}
