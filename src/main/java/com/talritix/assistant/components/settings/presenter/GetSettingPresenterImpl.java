/*
 * Builds a request from one setting key and fetches it through a SettingRemoteRepository created
 * in the constructor. The presenter is its own ResponseListener, so every response is passed
 * straight to the view's onSuccess or onFailure.
 */
package com.talritix.assistant.components.settings.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.contract.GetSettingContract;
import com.talritix.assistant.components.settings.remote.SettingRemoteRepository;

public class GetSettingPresenterImpl implements GetSettingContract.GetSettingPresenter, ResponseListener {

    private Context context;
    private GetSettingContract.GetSettingView view;

    private GetSettingContract.GetSettingRepository repository;

    public GetSettingPresenterImpl(Context context, GetSettingContract.GetSettingView view) {
        this.context = context;
        this.view = view;

        this.repository = new SettingRemoteRepository();
    }

    @Override
    public void onSuccess(ApiResponse tApiResponse) {
        view.onSuccess(tApiResponse);
    }

    @Override
    public void onFailure(ApiResponse tApiResponse) {
        view.onFailure(tApiResponse);
    }

    @Override
    public void load(String setting_key) {
        // The request holds a single "setting_key" entry carrying the given key, serialized with
        // JsonBuilder.
        String req = new JsonBuilder().put("setting_key", setting_key).toJsonString();
        // Passes this presenter as the listener, so the response arrives at onSuccess or onFailure
        // above.
        repository.getSetting(req, this);
    }
}
