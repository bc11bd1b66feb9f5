/*
 * Declares the driver list search as a Retrofit GET under Table/Search. The runner shape here is
 * named onResult rather than using a request-prefixed name.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 司机列表 API 接口
 *
 */
public interface DriverListApi {

    interface ResultListener {
        void onResult(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Table/Search/driverList")
        Observable<String> fetchDriverList(@Query("req") String req);
    }
}
