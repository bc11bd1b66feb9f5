/*
 * Sends a password and its confirmation to the model's bindPhone call and relays the result. The
 * view gets the response on error and a plain success signal otherwise.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.BindPhoneApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class PasswordResetPresenter implements BindPhoneApi.Presenter, ResponseListener {

    private BindPhoneApi.Listener view;
    private BindPhoneApi.Model api;

    public PasswordResetPresenter(BindPhoneApi.Listener view) {
        this.view = view;
        this.api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onBindPhoneError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onBindPhoneSuccess();
    }

    @Override
    public void onResult(String password, String confirm_password) {
        // Both values go through unchanged, and no check that they match is done here.
        api.bindPhone(password, confirm_password, this);
    }
}
