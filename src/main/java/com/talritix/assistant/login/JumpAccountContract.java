/*
 * Declares the jump-account request. A serialized req string goes out as a URL query parameter on
 * a GET, the raw body comes back through an RxJava Observable, and the success callback receives a
 * token and a visit ID.
 */
package com.talritix.assistant.login;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface JumpAccountContract {

    interface JumpAccountResultCallback {
        void onResult(String reqStr, ResponseListener callback);
    }

    interface JumpAccountApi {
        @GET("/api/Login/Login/jumpAccount")
        Observable<String> jumpAccount(@Query("req") String reqStr);
    }

    interface JumpAccountListener {
        void onFinish();

        void onFailure(String msg);
    }

    interface JumpAccountCallback {
        void onSuccess(String token, String visitID);
    }

    /**
     * The request as UserApiImpl sends it.
     */
    interface Model {
        void jumpAccount(String json, ResponseListener listener);
    }
}
