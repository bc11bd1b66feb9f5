/*
 * Declares a GET with no fixed path: Retrofit takes the address from the @Url argument at call
 * time. A relative address is resolved against the base URL, and an absolute one is used as given.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiBaseUrlHolder {

    interface UrlService {

        @GET
        rx.Observable<String> getByUrl(@Url String url);
    }

    interface UrlRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface UrlCallback {

        void onResult(String response);
    }

}
