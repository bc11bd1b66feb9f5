/*
 * Declares a multi-image multipart upload in which req travels as one part and the images travel
 * as a map of named RequestBody parts. Callback2 accepts gallery PhotoInfo items, one at a time or
 * as a list. Listener receives the resulting ImageBean list or a message.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

import okhttp3.RequestBody;

/**
 * 上传多张图片 API 接口
 *
 */
public interface ImagesUploadApi {

    interface Listener {

        void onMessage(String message);

        void onImageList(ArrayList<ImageBean> imageList);
    }

    interface ResultListener {
        void onResult(String req, Map<String, RequestBody> map, ResponseListener listener);
    }

    interface Request {
        @Multipart
        @POST("/api/Basic/Image/uploadImages")
        Observable<String> uploadImages(@Part("req") String req, @PartMap Map<String, RequestBody> map);
    }

    interface Callback2 {
        void onImages(String req, ArrayList<PhotoInfo> list);

        void onImage(String req, PhotoInfo photo);
    }
}
