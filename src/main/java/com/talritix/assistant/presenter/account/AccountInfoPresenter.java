/*
 * Forwards an unbind request from the view to a UserApiImpl model and routes the outcome back:
 * onResult starts the call, and an anonymous listener gives the view the full response on failure
 * and no data on success.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.UnbindTmsApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class AccountInfoPresenter implements UnbindTmsApi.Presenter {

    private UnbindTmsApi.Listener view;
    private UnbindTmsApi.Model api;

    public AccountInfoPresenter(UnbindTmsApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onResult() {
        // A fresh anonymous listener is made for each call, and its success branch drops the
        // response.
        api.unbindTms(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onUnbindTmsFailure(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onUnbindTmsSuccess();
            }
        });
    }
}
