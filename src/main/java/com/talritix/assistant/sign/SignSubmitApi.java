/*
 * Submits a sign from prepared JSON: the request methods take two Gson JsonObjects and a boolean,
 * named at in the callback and isReject in Callback2. Listener gets a SignResponseModel on success
 * or failure.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 提交签收 API 抽象。
 */
public interface SignSubmitApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void requestSign(JsonObject od_id_k, JsonObject filter, boolean at, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onSignSuccess(SignResponseModel data);

        void onSignFailed(SignResponseModel data);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onSignPrepared(JsonObject form_json, JsonObject filter, boolean isReject);
    }

    /** 网络接口 */
    interface Api {
        /**
         * req is a plain String here, so the JsonObjects must be turned into text before this GET.
         */
        @GET("/api/Order/Sign/sign")
        Observable<String> sign(@Query("req") String body);
    }
}
