/*
 * Declares a single-image multipart upload as a Retrofit POST. Callback2 takes the req and the raw
 * image bytes going in, and Listener receives an ImageBean or a message coming back.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.common.ImageBean;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import okhttp3.RequestBody;

/**
 * 上传单张图片 API 接口
 *
 */
public interface ImageUploadApi {

    interface Listener {

        void onMessage(String message);

        void onImage(ImageBean image);
    }

    interface ResultListener {
        void onResult(String tag, byte[] bytes, ResponseListener listener);
    }

    interface Request {
        /**
         * Retrofit writes the part header as form-data; name="<value>", so the quotes embedded in
         * the name turn it into name="file"; filename="img.jpg" for every upload.
         */
        @Multipart
        @POST("/api/Basic/Image/uploadImage")
        Observable<String> uploadImage(@Part("req") String req, @Part("file\"; filename=\"img.jpg") RequestBody file);
    }

    interface Callback2 {
        void onUploaded(String req, byte[] bytes);
    }
}
