/*
 * Asks the server to move the session to the company with the given id and tells the view whether
 * that worked. The request is built, parsed and delivered in one ApiClient Rx chain, with this
 * presenter as the listener at its end.
 */
package com.talritix.assistant.presenter.login;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.SwitchAccountContract;
import com.talritix.assistant.mvp.login.SwitchAccountMVP;

/**
 * Moves the session to another organisation (by its company id).
 */
public class SwitchAccountPresenterImpl implements ResponseListener {

    private final SwitchAccountMVP.View view;

    public SwitchAccountPresenterImpl(SwitchAccountMVP.View view) {
        this.view = view;
    }

    public void switchCompany(String companyId) {
        // The body is {"company_id": id}. The call runs on the Rx io scheduler, and observeOn
        // moves the result to the Android main thread, so the view methods may update the UI.
        ApiClient.getInstance().createService(SwitchAccountContract.SwitchAccountApi.class)
                .switchAccount(new JsonBuilder().put("company_id", companyId).toJsonString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccessSwitchAccount();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorSwitchAccount(response.getErrmsg());
    }
}
