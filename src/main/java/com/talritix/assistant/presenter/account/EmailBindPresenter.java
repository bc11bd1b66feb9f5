/*
 * Passes an email string to the model's updateHomeType call and acts as its own response listener.
 * Failure hands the full response to the view, and success reports with no data.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.UpdateHomeTypeApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class EmailBindPresenter implements UpdateHomeTypeApi.Presenter, ResponseListener {

    private UpdateHomeTypeApi.Listener view;
    private UpdateHomeTypeApi.Model api;

    public EmailBindPresenter(UpdateHomeTypeApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onUpdateHomeTypeFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onUpdateHomeTypeSuccess();
    }

    @Override
    public void onResult(String email) {
        // The value is forwarded as is, and each call reports through the two callbacks above.
        api.updateHomeType(email, this);
    }
}
