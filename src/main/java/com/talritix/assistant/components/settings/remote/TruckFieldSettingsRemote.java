/*
 * Calls the field-settings endpoints and passes the raw response string to ApiClient's
 * jsonCallback without first applying parseResponseFunc. Network work runs on the io scheduler and
 * the listener is called on the Android main thread.
 */
package com.talritix.assistant.components.settings.remote;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.contract.FieldSettingsContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TruckFieldSettingsRemote implements FieldSettingsContract.FieldSettingsRepository {
    @Override
    public void getFieldSettings(String req, final ResponseListener listener) {
        // With no flatMap step, jsonCallback alone turns the string into the ApiResponse the
        // listener receives.
        ApiClient.getInstance().createService(FieldSettingsContract.FieldSettingsApi.class)
                .getFieldSettings(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    @Override
    public void setFieldSettings(String req, ResponseListener listener) {
        ApiClient.getInstance().createService(FieldSettingsContract.FieldSettingsApi.class)
                .setFieldSettings(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }
}
