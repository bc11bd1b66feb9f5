/*
 * Logs a telephone account in by posting telephone and password to the account-login endpoint. The
 * request runs on the io scheduler and the reply arrives on the main thread. Both outcomes pass
 * the whole ApiResponse to the view, and nothing is stored in the session here.
 */
package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.AccountLoginContract;

/**
 * Logs in by telephone and password hash; the view saves the returned binding itself.
 */
public class StaffEditPresenter implements AccountLoginContract.AccountLoginCallback, ResponseListener {

    private AccountLoginContract.AccountLoginListener view;

    public StaffEditPresenter(AccountLoginContract.AccountLoginListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String telephone, String password) {
        // password goes into the JSON exactly as received; this presenter does no hashing or
        // trimming.
        String req = new JsonBuilder().put("telephone", telephone).put("password", password).toJsonString();
        ApiClient.getInstance().createService(AccountLoginContract.AccountLoginApi.class)
                .accountLogin(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccessLoginTelephone(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorLoginTelephone(response);
    }
}
