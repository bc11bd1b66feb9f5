/*
 * Declares the warehouse QR code fetch as a Retrofit GET with no parameters, with Listener
 * splitting the ApiResponse into a success case and a failure case.
 */
package com.talritix.assistant.api.batch;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 仓库二维码
 */
public interface WhQrCodeApi {

    // 用户回调
    interface Listener {
        void onSuccess(ApiResponse response);

        void onWhQrCodeFailed(ApiResponse response);
    }

    // 执行请求
    interface ResultListener {
        /**
         * Unlike the other batch contracts, this takes no tag or req, only the ResponseListener,
         * which matches the argument-free request.
         */
        void onResult(ResponseListener listener);
    }

    // 网络请求
    interface Request {
        @GET("/api/Basic/Wh/getWhQrCode")
        Observable<String> fetchQrCode();
    }

    // 发起请求
    interface Callback {
        void onDone();
    }
}
