/*
 * Forwards a list of strings to the model's selectRole call and relays the outcome. The presenter
 * is its own listener: it passes the failure response to the view and signals success without
 * data.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.SelectRoleApi;
import com.talritix.assistant.api.impl.UserApiImpl;

import java.util.ArrayList;

public class ImageListUploadPresenter implements SelectRoleApi.Presenter, ResponseListener {

    private SelectRoleApi.Listener view;
    private SelectRoleApi.Model api;

    public ImageListUploadPresenter(SelectRoleApi.Listener view) {
        this.view = view;
        this.api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onSelectRoleFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSelectRoleSuccess();
    }

    @Override
    public void onResult(ArrayList<String> stringList) {
        // No null or empty check is made here, so the list goes straight to the model.
        api.selectRole(stringList, this);
    }
}
