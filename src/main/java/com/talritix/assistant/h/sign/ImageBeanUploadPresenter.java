/*
 * Passes a picture's type and bytes to the image upload call, with itself as the listener. A good
 * answer's data is parsed into an ImageBean for onImage; a failure's error message goes to
 * onMessage.
 */
package com.talritix.assistant.h.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.basic.ImageUploadApi;
import com.talritix.assistant.api.impl.ImageRequestImpl;
import com.talritix.assistant.model.entity.common.ImageBean;

/**
 * Uploads one picture (Basic/Image/uploadImage) and hands the stored image to the view.
 */
public class ImageBeanUploadPresenter implements ImageUploadApi.Callback2, ResponseListener {

    private final ImageUploadApi.Listener view;
    private final ImageUploadApi.ResultListener model = new ImageRequestImpl();

    public ImageBeanUploadPresenter(ImageUploadApi.Listener view) {
        this.view = view;
    }

    @Override
    public void onUploaded(String type, byte[] bytes) {
        model.onResult(type, bytes, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Gson returns null for null data, so onImage can receive null.
        view.onImage(GsonUtil.getGson().fromJson(response.getData(), ImageBean.class));
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onMessage(response.getErrmsg());
    }
}
