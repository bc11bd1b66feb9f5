/*
 * Declares the customer list search as a Retrofit GET under Table/Search, together with the runner
 * shape that takes req and a ResponseListener.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 客户列表 API 接口
 *
 */
public interface CustomerListApi {

    interface ResultListener {
        void requestCustomerList(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Table/Search/customerList")
        Observable<String> fetchCustomerList(@Query("req") String req);
    }
}
