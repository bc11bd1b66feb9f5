/*
 * Fetches app share info through a UserApiImpl model and hands the raw response to the view on
 * both success and failure. The presenter is its own response listener, so every onResult call
 * reports back through the two methods below.
 */
package com.talritix.assistant.presenter.account;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.AppShareInfoApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class AvatarUploadPresenter implements AppShareInfoApi.Presenter, ResponseListener {

    private Context context;

    private AppShareInfoApi.Listener view;
    private AppShareInfoApi.Model api;

    public AvatarUploadPresenter(AppShareInfoApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onAppShareInfoFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onAppShareInfoSuccess(response);
    }

    @Override
    public void onResult() {
        // Passing this sends the outcome to onFailure or onSuccess above.
        api.getAppShareInfo(this);
    }
}
