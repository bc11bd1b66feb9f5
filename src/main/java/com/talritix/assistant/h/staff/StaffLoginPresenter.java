/*
 * Logs a company user in by posting company id, user name and password to the login endpoint on
 * the io scheduler, with the answer delivered on the main thread. On success,
 * UserSessionStore.saveLoginInfo stores the reply data before onSuccessLogin fires. On failure the
 * response goes to onErrorLogin and the session is not touched.
 */
package com.talritix.assistant.h.staff;

import android.content.Context;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.LoginContract;
import com.talritix.assistant.util.UserSessionStore;

/**
 * Logs in with company id, user name and password hash; a good answer's user, company and
 * extension blocks are saved as the session before the view hears of it.
 */
public class StaffLoginPresenter implements LoginContract.LoginCallback, ResponseListener {

    private LoginContract.LoginListener view;

    public StaffLoginPresenter(Context context, LoginContract.LoginListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String companyId, String userName, String password) {
        String req = new JsonBuilder().put("company_id", companyId)
                .put("user_name", userName)
                .put("password", password)
                .toJsonString();
        ApiClient.getInstance().createService(LoginContract.LoginApi.class)
                .login(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Saving comes first, so anything the view opens in onSuccessLogin already reads the new
        // session.
        UserSessionStore.saveLoginInfo(response.getData());
        view.onSuccessLogin();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorLogin(response);
    }
}
