/*
 * Builds an update-check request from a fixed app name, a fixed OS name and the running version
 * name, and sends it through the shared ApiClient. Both outcomes are passed on to the update
 * listener. The call runs on the io scheduler and reports on the Android main thread, so the
 * listener methods may touch views.
 */
package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.CheckAppUpdateContract;

import app.config.AppConfig;

/**
 * Asks the server whether a newer version exists. The answer's data (update_type, update_desc,
 * download_url) goes to the listener's onError, a failed call to its onFailure.
 */
public class StaffCheckPresenter implements ResponseListener {

    private CheckAppUpdateContract.CheckAppUpdateListener view;

    public StaffCheckPresenter(CheckAppUpdateContract.CheckAppUpdateListener view) {
        this.view = view;
    }

    public void checkAppUpdate() {
        String req = new JsonBuilder().put("app_name", "assistant")
                .put("os_type", "android")
                .put("app_version_name", AppConfig.getVersionName())
                .toJsonString();
        // parseResponseFunc turns the raw reply into an ApiResponse, and responseCallback then
        // routes it to this presenter's onSuccess or onFailure.
        ApiClient.getInstance().createService(CheckAppUpdateContract.CheckAppUpdateApi.class)
                .checkAppUpdate(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onError(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }
}
