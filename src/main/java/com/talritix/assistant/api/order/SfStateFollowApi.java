/*
 * Declares the Sf state follow calls: a plain GET that adds an entry from req, and a multipart
 * POST that uploads images with req as one part. The callback takes images as Android Uri values
 * keyed by name, while the upload takes okhttp RequestBody values. The Uri values therefore have
 * to become request bodies before the upload call.
 */
package com.talritix.assistant.api.order;

import android.net.Uri;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import java.util.Map;

import okhttp3.RequestBody;

public interface SfStateFollowApi {

    interface SfStateFollowService {
        @GET("/api/Order/Order/addSfStateFollow")
        Observable<String> addSfStateFollow(@Query("req") String req);

        /**
         * Each map entry becomes its own part, named by its key. Retrofit rejects a null map, a
         * null key or a null value.
         */
        @Multipart
        @POST("/api/Order/Order/uploadSfStateFollowImgs")
        Observable<String> uploadSfStateFollowImgs(@Part("req") String reqBodyMap, @PartMap() Map<String, RequestBody> bodyMap);
    }

    /**
     * 数据请求监听
     */
    interface SfStateFollowListener {

        void onSuccess(WaybillTrackItemInfo waybillTrackItemInfo);

        void onFailure(String errMsg);
    }

    interface SfStateFollowCallback {

        /**
         * 提交数据
         */
        void onSubmit(String wb_num, String content, String kind, String remarks, String status, String due_dt);

        /**
         * 提交带有图片的数据
         */
        void onSubmitWithImages(String wb_num, String content, Map<String, Uri> imgs, String kind, String status);

    }


    interface  SfStateFollowResponder{

        void requestAddSfStateFollow(String req, ResponseListener ls);

        void onImagesResponse(String req, Map<String, RequestBody> images, ResponseListener ls);

    }

}
