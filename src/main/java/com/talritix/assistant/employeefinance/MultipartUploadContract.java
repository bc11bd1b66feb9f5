/*
 * Declares a multipart POST to a URL given per call, with the body built by the caller as a
 * MultipartBody.
 */
package com.talritix.assistant.employeefinance;

import assistant.common.internet.ResponseListener;

import java.util.Map;

import rx.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MultipartUploadContract {

    public interface Handler {
        void request(String url, MultipartBody body, ResponseListener listener);
    }

    public interface Api {
        /**
         * A POST with no path works only because Url supplies the full address at call time.
         */
        @POST
        Observable<String> uploadMultipart(@Url String url, @Body MultipartBody body);
    }

    public interface Callback {
        void onResult(Map<String, String> fields, String first, String second);
    }
}
