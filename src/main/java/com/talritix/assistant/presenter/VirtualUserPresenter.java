/*
 * Queries app permissions. onResult turns a status into a virtual_user flag and sends it as JSON
 * to queryPermission4App with this presenter as listener. The raw response goes to the view's
 * permission success or failure method.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.PermissionApi;

public class VirtualUserPresenter implements ResponseListener, PermissionApi.PermissionCallback {

    private PermissionApi.PermissionRequestCallback view;
    PermissionApi.PermissionPresenter presenter;

    public VirtualUserPresenter(PermissionApi.PermissionRequestCallback view) {
        this.view = view;
        presenter = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onPermissionFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onPermissionSuccess(response);
    }

    @Override
    public void onResult(int status) {
        // The flag is inverted against 1: status 1 sends virtual_user 0, while 0 or any other
        // value sends 1.
        presenter.queryPermission4App(new JsonBuilder().put("virtual_user", status == 1 ? 0 : 1).getJson().toString(),  this);
    }
}
