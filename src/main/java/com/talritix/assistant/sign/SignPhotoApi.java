/*
 * Uploads a sign photo. The request methods take a data string and the photo as a byte array. Api
 * sends req and the photo as multipart parts, with the photo as an okhttp RequestBody, so the
 * bytes must be wrapped before the call.
 */
package com.talritix.assistant.sign;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.sign.SignPhotoModel;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import okhttp3.RequestBody;

/**
 * 签收图片 API 抽象。
 */
public interface SignPhotoApi {

    /** 请求数据，结果经 listener 返回 */
    interface ResponseCallback {
        void requestUploadSignImage(String data, byte[] photo, ResponseListener listener);
    }

    /** 界面回调 */
    interface Listener {
        void onSignPhotoUploaded(SignPhotoModel data);

        void onSignPhotoError(String msg);
    }

    /** 界面发起的请求 */
    interface Callback2 {
        void onPhotoPrepared(String data, byte[] photo);
    }

    /** 网络接口 */
    interface Api {
        /** 图片部件名里带上文件名，以 sign_img.jpg 上传 */
        @Multipart
        @POST("/api/Order/Sign/uploadImg")
        Observable<String> uploadSignImage(
                @Part("req") String req,
                @Part("file\"; filename=\"sign_img.jpg") RequestBody photo);
    }
}
