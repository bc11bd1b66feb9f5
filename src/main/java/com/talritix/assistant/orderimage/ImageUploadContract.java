/*
 * Declares an image upload: Handler takes the image bytes with the req string, Api posts a
 * multipart request with req as one part and the file as another, and Listener receives an
 * ImageBean or an error message.
 */
package com.talritix.assistant.orderimage;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.common.ImageBean;

import rx.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImageUploadContract {

    public interface Handler {
        void request(byte[] data, String req, ResponseListener listener);
    }

    /**
     * Every upload is sent under the fixed file name sign_img.jpg, whatever the bytes hold.
     */
    public interface Api {
        // The part name also carries the file name of the uploaded image.
        @Multipart
        @POST("/api/Client/Image/uploadImage")
        Observable<String> uploadImage(@Part("req") String req, @Part("file\"; filename=\"sign_img.jpg") RequestBody file);
    }

    public interface Callback {
        void onResult(byte[] data, String value);
    }

    public interface Listener {
        void onError(String message);

        void onSuccess(ImageBean image);
    }
}
