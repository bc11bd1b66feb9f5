/*
 * Asks the server to return the session to the user's own company and reports either success or
 * the error text to the view. It uses one ApiClient Rx chain, with this presenter as the listener.
 */
package com.talritix.assistant.presenter.login;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.SwitchSelfContract;
import com.talritix.assistant.mvp.login.SwitchSelfMVP;

/**
 * Moves the session back to the user's own organisation.
 */
public class SwitchSelfPresenterImpl implements ResponseListener {

    private final SwitchSelfMVP.View view;

    public SwitchSelfPresenterImpl(SwitchSelfMVP.View view) {
        this.view = view;
    }

    public void switchSelf() {
        // The call takes no parameters, so an empty JSON object is sent as the body. The reply is
        // observed on the main thread.
        ApiClient.getInstance().createService(SwitchSelfContract.SwitchSelfApi.class)
                .switchSelf("{}")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccessSwitchSelf();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorSwitchSelf(response.getErrmsg());
    }
}
