/*
 * Forwards a cellphone string to the model's uploadHomeCfg call and reports back through its own
 * listener methods. The view gets the response on failure and no data on success.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.UploadHomeCfgApi;
import com.talritix.assistant.api.impl.UserApiImpl;

public class PhoneChangePresenter implements UploadHomeCfgApi.Presenter, ResponseListener {

    private UploadHomeCfgApi.Listener view;
    private UploadHomeCfgApi.Model api;

    public PhoneChangePresenter(UploadHomeCfgApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onUploadHomeCfgFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onUploadHomeCfgSuccess();
    }

    @Override
    public void onResult(String cellphone) {
        // Sent unchanged, with no format check here.
        api.uploadHomeCfg(cellphone, this);
    }
}
