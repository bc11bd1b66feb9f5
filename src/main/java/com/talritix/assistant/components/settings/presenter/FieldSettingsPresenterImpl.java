/*
 * Forwards load and save requests to a TruckFieldSettingsRemote it creates itself, then passes
 * each result to the view's matching callback. Each call builds a new anonymous ResponseListener,
 * so load and save results never share a handler and several requests can be in flight at once.
 * The request string is passed through as given; building it is up to the caller.
 */
package com.talritix.assistant.components.settings.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.contract.FieldSettingsContract;
import com.talritix.assistant.components.settings.remote.TruckFieldSettingsRemote;

public class FieldSettingsPresenterImpl implements FieldSettingsContract.FieldSettingsPresenter {

    private final FieldSettingsContract.FieldSettingsView view;
    private final FieldSettingsContract.FieldSettingsRepository repository;

    public FieldSettingsPresenterImpl(FieldSettingsContract.FieldSettingsView view) {
        this.view = view;
        repository = new TruckFieldSettingsRemote();
    }

    @Override
    public void loadFieldSettings(String req) {
        repository.getFieldSettings(req, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onLoadSuccess(apiResponse);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onLoadFailure(apiResponse);
            }
        });
    }

    @Override
    public void saveFieldSettings(String req) {
        repository.setFieldSettings(req, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onSaveSuccess(apiResponse);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onSaveFailure(apiResponse);
            }
        });
    }
}
