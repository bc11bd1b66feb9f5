package com.talritix.assistant.presenter.user;

import com.talritix.assistant.account.SaveAvatarApi;
import com.talritix.assistant.presenter.account.ImageUploadPresenter;

/**
 * Saves an uploaded image as the user's avatar (Login/Account/saveAvatar).
 */
public class SaveAvatarPresenter extends ImageUploadPresenter {

    public SaveAvatarPresenter(SaveAvatarApi.Listener view) {
        super(view);
    }
}
