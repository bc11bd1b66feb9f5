/*
 * Requests the home configuration through a SettingRepositoryImpl when onComplete is called, with
 * this presenter as the listener. It relays the reply to the view: failures go to onFailure and
 * successes to onWarning, each with the whole ApiResponse.
 */
package com.talritix.assistant.presenter.expressmisc;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SettingRepositoryImpl;
import com.talritix.assistant.settings.HomeConfigApi;

public class ExpressPresenter implements HomeConfigApi.Presenter, ResponseListener {

    private HomeConfigApi.Listener view;
    private HomeConfigApi.ResponseCallback model;

    public ExpressPresenter(HomeConfigApi.Listener view) {
        this.view = view;
        this.model = new SettingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        view.onFailure(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        view.onWarning(t);
    }

    @Override
    public void onComplete() {
        model.onResponse(this);
    }
}
