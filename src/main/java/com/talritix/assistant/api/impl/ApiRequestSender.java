/*
 * Sends four API requests through the shared ApiClient: the QR code, platform info, task location
 * and the driver batch list. Each method builds a service for its request interface, calls the
 * fetch method, and unwraps the result with ApiClient's parseResponseFunc. The network work runs
 * on RxJava's io scheduler, and the outcome is delivered to the given ResponseListener on the
 * Android main thread. The two onResult overloads differ by the token parameter: the one without a
 * token fetches the QR code, and the one with a token fetches platform info.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.batch.DriverBatchApi;
import com.talritix.assistant.api.batch.PlatInfoApi;
import com.talritix.assistant.api.batch.TaskLocationApi;
import com.talritix.assistant.api.batch.WhQrCodeApi;

/**
 * 通过ApiClient发送二维码、平台信息、任务位置及批次列表请求
 */
public class ApiRequestSender implements WhQrCodeApi.ResultListener,
        TaskLocationApi.ResultListener, DriverBatchApi.ResultListener, PlatInfoApi.ResultListener {
    @Override
    public void onResult(ResponseListener responseListener) {
        // The call is made on an io thread because of subscribeOn, and observeOn moves delivery
        // back to the main thread. The returned subscription is not kept, so the request cannot be
        // cancelled from here.
        ApiClient.getInstance().createService(WhQrCodeApi.Request.class)
                .fetchQrCode()
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResult(String token, ResponseListener responseListener) {
        // The token is passed straight to the platform-info request.
        ApiClient.getInstance().createService(PlatInfoApi.Request.class)
                .fetchPlatInfo(token)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void requestTaskLocation(String token, ResponseListener responseListener) {
        ApiClient.getInstance().createService(TaskLocationApi.Request.class)
                .fetchTaskLocation(token)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void requestDriverBatchList(String token, ResponseListener responseListener) {
        // This follows the same pipeline as the other methods, but fetches the driver's batch list
        // for the given token.
        ApiClient.getInstance().createService(DriverBatchApi.Request.class)
                .fetchBatchList(token)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }
}
