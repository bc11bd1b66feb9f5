/*
 * Declares the loan contacts save request, a Retrofit GET that puts a serialized req string in the
 * URL query and emits the raw response body as an RxJava Observable string, with callback types
 * for its outcome.
 */
package com.talritix.assistant.loan;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LoanContactsContract {
    interface LoanContactsResultCallback {
        void onResult(String data, ResponseListener listener);
    }

    interface LoanContactsApi {
        @GET("/api/Loan/Loan/saveContacts")
        Observable<String> saveContacts(@Query("req") String reqStr);
    }

    interface LoanContactsListener {

        void onComplete(String data);

        void onFailure(String message);
    }

    interface LoanContactsCallback {
        void onSuccess(String mobile);

    }
}
