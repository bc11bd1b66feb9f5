/*
 * Hands an ImageBean to the model's saveAvatar call and reports back through its own listener
 * methods. Failure gives the view the response, and success gives only a signal.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.SaveAvatarApi;
import com.talritix.assistant.api.impl.UserApiImpl;
import com.talritix.assistant.model.entity.common.ImageBean;

public class ImageUploadPresenter implements SaveAvatarApi.Presenter, ResponseListener {

    private SaveAvatarApi.Listener view;
    private SaveAvatarApi.Model api;

    public ImageUploadPresenter(SaveAvatarApi.Listener view) {
        this.view = view;
        this.api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onSaveAvatarFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSaveAvatarSuccess();
    }

    @Override
    public void onResult(ImageBean imageBean) {
        // The bean is passed straight through with no checks, and the outcome arrives in onFailure
        // or onSuccess above.
        api.saveAvatar(imageBean, this);
    }
}
