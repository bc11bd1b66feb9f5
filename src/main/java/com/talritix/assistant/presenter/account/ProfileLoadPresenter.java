/*
 * Starts the model's unbindPhone call with no arguments and relays its outcome as its own
 * listener. Failures carry the response to the view, and success carries nothing.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.UnbindPhoneApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class ProfileLoadPresenter implements UnbindPhoneApi.Presenter, ResponseListener {

    private UnbindPhoneApi.Listener view;
    private UnbindPhoneApi.Model api;

    public ProfileLoadPresenter(UnbindPhoneApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onUnbindPhoneFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onUnbindPhoneSuccess();
    }

    @Override
    public void onResult() {
        // Each call starts a new request, and results come back through onFailure or onSuccess.
        api.unbindPhone(this);
    }
}
