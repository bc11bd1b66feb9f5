/*
 * Declares the global configuration call as a Retrofit GET and groups the callback shapes used
 * around it.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.util.AppSession;

import retrofit2.http.GET;

import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取全局配置 API 接口
 *
 */
public interface GlobalInfoApi {

    interface Listener {
        void onResult(String tag, ResponseListener listener);
    }

    interface Request {
        /**
         * Retrofit sends the req argument as the URL-encoded query parameter req, so a req of abc
         * gives /api/Basic/Index/globalInfo?req=abc.
         */
        @GET("/api/Basic/Index/globalInfo")
        Observable<String> fetchGlobalInfo(@Query("req") String req);
    }

    interface Callback {
        void onLoaded(final AppSession.GlobalInfoCallback callback);
    }
}
