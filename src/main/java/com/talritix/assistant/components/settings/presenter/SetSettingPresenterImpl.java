/*
 * Sends a prepared settings string through a SettingRemoteRepository and acts as its own
 * ResponseListener. On success it tells the view and then, unless turned off with
 * setRefreshCache(false), asks AppSession to refresh the global info; failures only reach the
 * view.
 */
package com.talritix.assistant.components.settings.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.settings.contract.SetSettingContract;
import com.talritix.assistant.components.settings.remote.SettingRemoteRepository;
import com.talritix.assistant.util.AppSession;

public class SetSettingPresenterImpl implements SetSettingContract.SaveSettingPresenter, ResponseListener {

    private SetSettingContract.SaveSettingView view;
    private SetSettingContract.SetSettingRepository repository;
    /**
     * Defaults to true, so a refresh follows each successful save unless it is turned off.
     */
    private boolean refreshCache = true;

    public SetSettingPresenterImpl(Context context, SetSettingContract.SaveSettingView view) {
        this.view = view;
        this.repository = new SettingRemoteRepository();
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public SetSettingPresenterImpl setRefreshCache(boolean refreshCache) {
        this.refreshCache = refreshCache;
        return this;
    }

    @Override
    public void onSuccess(ApiResponse tApiResponse) {
        view.onSaveSuccess(tApiResponse);
        // The flag is read when the response arrives, not when save was called, so changing it
        // while a request is in flight changes the outcome.
        if (refreshCache) {
            AppSession.getInstance().refreshGlobalInfo(true);
        }
    }

    @Override
    public void onFailure(ApiResponse tApiResponse) {
        view.onSaveFailure(tApiResponse);
    }

    @Override
    public void save(String finalData) {
        // The data is sent unchanged; the caller builds the full request string.
        repository.setSetting(finalData, this);
    }
}
