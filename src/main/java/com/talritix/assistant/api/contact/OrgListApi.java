/*
 * Declares the organization list search as a Retrofit GET under Table/Search, exposing only the
 * request call and the runner shape that takes req and a ResponseListener.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 机构列表 API 接口
 *
 */
public interface OrgListApi {

    interface ResultListener {
        void requestOrgList(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Table/Search/orgList")
        Observable<String> fetchOrgList(@Query("req") String req);
    }
}
