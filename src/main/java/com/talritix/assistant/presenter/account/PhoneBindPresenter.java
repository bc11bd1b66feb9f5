/*
 * Passes one string to the model's sendFeedback call and acts as its own listener. The view
 * receives the response on failure and a bare success signal otherwise.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.FeedbackApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class PhoneBindPresenter implements FeedbackApi.Presenter, ResponseListener {

    private FeedbackApi.Listener view;
    private FeedbackApi.Model api;

    public PhoneBindPresenter(FeedbackApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFeedbackFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onFeedbackSuccess();
    }

    @Override
    public void onResult(String phone) {
        // The parameter is forwarded unchanged, with no validation.
        api.sendFeedback(phone, this);
    }
}
