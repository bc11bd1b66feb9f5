/*
 * Sends username, password and company id to the model's bindTms call and relays the result to the
 * view. Failure carries the response, and success passes the response too, so the view can read
 * any returned data.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.BindTmsApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class CodeVerifyPresenter implements BindTmsApi.Presenter {

    private BindTmsApi.Listener view;
    private BindTmsApi.Model api;

    public CodeVerifyPresenter(BindTmsApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onResult(String username, String password, String companyId) {
        // The three strings go through unchanged, with no null or empty checks made here.
        api.bindTms(username, password, companyId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onBindTmsFailure(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onBindTmsSuccess(response);
            }
        });
    }
}
