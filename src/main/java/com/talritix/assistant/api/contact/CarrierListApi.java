/*
 * Declares the carrier list search as a Retrofit GET under the Table/Search path, together with
 * the runner shape that takes req and a ResponseListener.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 承运商列表 API 接口
 *
 */
public interface CarrierListApi {

    interface ResultListener {
        void requestCarrierList(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Table/Search/carrierList")
        Observable<String> fetchCarrierList(@Query("req") String req);
    }
}
