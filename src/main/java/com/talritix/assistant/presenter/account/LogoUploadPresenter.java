/*
 * Requests user info from a UserApiImpl model and passes the raw response to the view in both
 * outcomes, leaving all parsing to the view. The presenter is the listener for its own request.
 */
package com.talritix.assistant.presenter.account;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.UserInfoApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class LogoUploadPresenter implements UserInfoApi.Presenter, ResponseListener {

    private Context context;

    private UserInfoApi.Listener view;
    private UserInfoApi.Model api;

    public LogoUploadPresenter(UserInfoApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onUserInfoFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onUserInfoSuccess(response);
    }

    @Override
    public void onResult() {
        // No arguments are needed, and the listener is this object.
        api.getUserInfo(this);
    }
}
