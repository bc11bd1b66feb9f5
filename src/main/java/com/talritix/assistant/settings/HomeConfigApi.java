/*
 * Loading the home configuration carries no request data: Presenter.onComplete takes nothing, and
 * ResponseCallback.onResponse takes only the listener. Listener reports warning and failure, each
 * as a whole ApiResponse.
 */
package com.talritix.assistant.settings;

import assistant.common.internet.ResponseListener;
import assistant.common.internet.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页配置 API 抽象。
 */
public interface HomeConfigApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void onResponse(ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onWarning(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    /** 界面发起的请求 */
    interface Presenter {
        void onComplete();
    }

    /** 网络接口；仅传 raw，无 req */
    interface Api {
        /**
         * The path sits under Login/Account rather than Table/Search.
         */
        @GET("/api/Login/Account/getHomeCfg")
        Observable<String> queryHomeConfig(@Query("raw") String raw);
    }
}
