/*
 * Submits one sign: the request methods take a single id key string. Listener gets a
 * SignResponseModel for both an accepted and a rejected sign, and Api posts req as a form field.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sign.SignResponseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 提交签收 API 抽象。
 */
public interface SignApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void requestSubmitSign(String od_id_k, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onSignResponse(SignResponseModel data);

        void onSignRejected(SignResponseModel data);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onSuccess(String od_link_id_key);
    }

    /** 网络接口；以表单 POST 提交 */
    interface Api {
        /**
         * This path is also used by a GET sign query; here req goes in a form-encoded POST body.
         */
        @FormUrlEncoded
        @POST("/api/Order/Sign/sign")
        Observable<String> submitSign(@Field("req") String body);
    }
}
