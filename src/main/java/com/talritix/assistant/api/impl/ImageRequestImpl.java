/*
 * Fetches images as Bitmaps and uploads or deletes them, covering three handler contracts and two
 * upload result listeners. The two fetch methods download a ResponseBody on a new thread and
 * decode it into a Bitmap in map. They then switch to the main thread and report to a
 * BitmapCallback, turning any error into an ApiResponse failure. The upload and delete methods use
 * the shared ApiClient pipeline: they build a request, pass the response through the parse
 * function and report through the callback built around a ResponseListener. No state is kept
 * between calls.
 */
package com.talritix.assistant.api.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.talritix.assistant.api.basic.ImageUploadApi;
import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.orderimage.DeleteImageContract;
import com.talritix.assistant.orderimage.ImageFetchContract;
import com.talritix.assistant.orderimage.ImageUploadContract;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.Map;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;
import assistant.common.internet.ResponseListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds no fields, so one instance can serve all five interfaces. request is overloaded: a String
 * with a BitmapCallback fetches an image, and a byte[] with a type uploads one.
 */
public class ImageRequestImpl implements ImageFetchContract.Handler,
        ImageUploadApi.ResultListener,
        ImageUploadContract.Handler,
        ImagesUploadApi.ResultListener,
        DeleteImageContract.Handler {

    /**
     * 获取图片并返回到回调
     *
     * @param callback 回调
     */
    @Override
    public void request(String mobile, final BitmapCallback callback) {
        // There is no parse step here, because the raw body holds the image bytes and goes
        // straight to decoding instead of through parseResponseFunc.
        ApiClient.getInstance().createService(ImageFetchContract.Api.class)
                .fetchImage(mobile)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .map(new rx.functions.Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        try {
                            // decodeStream returns null when the bytes are not a decodable image,
                            // so onNext can pass a null Bitmap to the callback.
                            InputStream is = responseBody.byteStream();
                            return android.graphics.BitmapFactory
                                    .decodeStream(is);
                        } finally {
                            // Closing in finally releases the response even when decoding throws;
                            // that exception then goes to onError.
                            responseBody.close();
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Bitmap>() {
                    // Nothing is done on completion, because the single Bitmap was already
                    // delivered in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, whether from the network call or from decoding, ends here
                        // and is reported as a fixed error code and message instead of the
                        // original exception.
                        Log.d("GetImage", "[Fail]" + e.toString());
                        ApiResponse response = new ApiResponse();
                        response.setErrno(-1000001);
                        response.setErrmsg("网络请求失败，请稍后重试");
                        callback.onFailure(response);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        callback.onBitmap(bitmap);
                    }
                });
    }

    /**
     * 获取图片（按类型）并返回到回调
     *
     * @param picType   图片类型
     * @param callback  回调
     */
    @Override
    public void requestByType(String mobile, int picType, final BitmapCallback callback) {
        // Same as request, but also sends picType; decoding and error handling are identical.
        ApiClient.getInstance().createService(ImageFetchContract.Api.class)
                .fetchImageByType(mobile, picType)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .map(new rx.functions.Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        try {
                            InputStream is = responseBody.byteStream();
                            return android.graphics.BitmapFactory
                                    .decodeStream(is);
                        } finally {
                            responseBody.close();
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("GetImage", "[Fail]" + e.toString());
                        ApiResponse response = new ApiResponse();
                        response.setErrno(-1000001);
                        response.setErrmsg("网络请求失败，请稍后重试");
                        callback.onFailure(response);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        callback.onBitmap(bitmap);
                    }
                });
    }

    /**
     * 上传单张图片
     *
     * @param type     上传的图片类型
     * @param rawData  上传的图片二进制数据
     * @param listener 回调
     */
    @Override
    public void onResult(String type, byte[] rawData, ResponseListener listener) {
        // The metadata goes as a JSON string next to the image body. For example, type "x" gives
        // {"type":"x","time":<current millis>}, so each upload carries the time it was built.
        JsonObject jo = new JsonObject();
        jo.addProperty("type", type);
        jo.addProperty("time", System.currentTimeMillis());
        // The bytes are sent unchanged under the image/jpg media type.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), rawData);

        ApiClient.getInstance().createService(ImageUploadApi.Request.class)
                .uploadImage(jo.toString(), body)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * Same upload as the single-image onResult, but through ImageUploadContract.Api and with no
     * time field in the metadata.
     */
    @Override
    public void request(byte[] bytes, String type, ResponseListener listener) {
        ImageUploadContract.Api api = ApiClient
                .getInstance()
                .createService(ImageUploadContract.Api.class);

        JsonObject jo = new JsonObject();
        jo.addProperty("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), bytes);

        api.uploadImage(jo.toString(), body)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 上传多张图片
     */
    @Override
    public void onResult(String uploadType, Map<String, RequestBody> files, ResponseListener listener) {
        // The scheduling step here calls rx.schedulers.Schedulers.newThread(), the same call the image fetches use, not the
        // rx.schedulers.Schedulers.io() used by the single-image uploads.
        ApiClient.getInstance().createService(ImagesUploadApi.Request.class)
                .uploadImages(uploadType, files)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 删除图片
     *
     * @param type      删除的图片类型
     * @param listener  回调
     */
    @Override
    public void requestDeletePicture(String type, ResponseListener listener) {
        // Deletes by image type only; no id or mobile number is sent.
        ApiClient.getInstance().createService(DeleteImageContract.Api.class)
                .deletePicture(type)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    /**
     * 删除签收单图片
     *
     * @param image_type      删除的图片类型
     * @param listener  回调
     */
    @Override
    public void requestDeleteSign(String image_type, ResponseListener listener) {
        // Like requestDeletePicture, but calls deleteSignImg with image_type.
        ApiClient.getInstance().createService(DeleteImageContract.Api.class)
                .deleteSignImg(image_type)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
