/*
 * Uploads a multipart body built by the caller, together with a mobile number. It uses the shared
 * ApiClient pipeline, which runs the call on the io scheduler, parses the response and reports it
 * to the listener on the Android main thread.
 */
package com.talritix.assistant.api.impl;

import com.talritix.assistant.employeefinance.MultipartUploadContract;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import okhttp3.MultipartBody;

public class UploadRequestImpl implements MultipartUploadContract.Handler {
    @Override
    public void request(String mobile, MultipartBody body, ResponseListener listener) {
        ApiClient.getInstance().createService(MultipartUploadContract.Api.class)
                .uploadMultipart(mobile, body)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
