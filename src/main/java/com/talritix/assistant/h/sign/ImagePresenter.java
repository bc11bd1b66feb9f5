/*
 * Fetches a bitmap for an address through the image request call and passes the outcome on: the
 * bitmap to the view's onBitmap, a failed response to onFailed.
 */
package com.talritix.assistant.h.sign;

import android.graphics.Bitmap;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;

import com.talritix.assistant.api.impl.ImageRequestImpl;
import com.talritix.assistant.orderimage.ImageFetchContract;

/**
 * Loads a picture by its address and hands the bitmap to the view.
 */
public class ImagePresenter implements BitmapCallback {

    private final ImageFetchContract.Listener view;
    private final ImageFetchContract.Handler model = new ImageRequestImpl();

    public ImagePresenter(ImageFetchContract.Listener view) {
        this.view = view;
    }

    public void loadImage(String url) {
        // Every load passes the same type value 0; this presenter offers no way to ask for
        // another.
        model.requestByType(url, 0, this);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        view.onBitmap(bitmap);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailed(response);
    }
}
