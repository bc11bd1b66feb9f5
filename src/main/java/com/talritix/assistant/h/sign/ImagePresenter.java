package com.talritix.assistant.h.sign;

import android.graphics.Bitmap;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;

import com.talritix.assistant.orderimage.ImageFetchContract;

import app.config.AppConfig;

/**
 * Loads one picture by its address and hands the bitmap, or a failure, to the listener.
 */
public class ImagePresenter {

    private final ImageFetchContract.Listener listener;

    public ImagePresenter(ImageFetchContract.Listener listener) {
        this.listener = listener;
    }

    public void loadImage(String url) {
        ImageLoader.getInstance(AppConfig.getContext()).load(url).setCallback((Bitmap bitmap) -> {
            if (bitmap != null) {
                listener.onBitmap(bitmap);
            } else {
                ApiResponse response = new ApiResponse();
                response.setErrno(ApiClient.ERROR_NETWORK_CODE);
                response.setErrmsg("图片加载失败");
                listener.onFailed(response);
            }
        }).preload();
    }
}
