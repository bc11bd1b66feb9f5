/*
 * Loads one order's sign information: Callback2 takes an od_link_id_key, and ResponseCallback
 * takes one req string. Listener gets a SignInfoResponseModel or an error message, and Api sends
 * req and raw as query parameters.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 单条签收 API 抽象。
 */
public interface SingleSignApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void requestSignInfo(String req, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onSignInfoLoaded(SignInfoResponseModel data);

        void onSignInfoError(String msg);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onSuccess(String od_link_id_key);
    }

    /** 网络接口 */
    interface Api {
        @GET("/api/Order/Sign/loadSingleInfo")
        Observable<String> querySignInfo(
                @Query("req") String body,
                @Query("raw") String raw);
    }
}
