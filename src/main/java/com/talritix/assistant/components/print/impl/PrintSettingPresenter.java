/*
 * Loads print settings in two ways that share one requester. load returns the PrintConfig stored
 * in AppSession when present, or else fetches, parses, stores and returns it; refresh always
 * fetches and passes the raw response to the view through the presenter's own onSuccess and
 * onFailure.
 */
package com.talritix.assistant.components.print.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.print.api.PrintSettingContract;
import com.talritix.assistant.components.print.dispatch.PrintRequestHandler;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.util.AppSession;

/**
 * 获取打印设置协调器
 */
public class PrintSettingPresenter implements PrintSettingContract.PrintSettingLoader, ResponseListener {

    private PrintSettingContract.SettingView view;
    private PrintSettingContract.SettingRequester requester;

    public PrintSettingPresenter(PrintSettingContract.SettingView view) {
        this.view = view;
        requester = new PrintRequestHandler();
    }

    @Override
    public void refresh() {
        // Results go to this presenter's onSuccess and onFailure, not to any SettingCallback.
        requester.requestSetting(this);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        view.onSettingLoaded(data);
    }

    @Override
    public void load(PrintSettingContract.SettingCallback callback) {
        PrintSettings stored = AppSession.getInstance().getPrintSettings();
        // A stored PrintSettings with no printConfig counts as missing and triggers a fetch.
        if (stored != null && stored.printConfig != null) {
            callback.onLoaded(stored.printConfig);
        } else {
            requester.requestSetting(new ResponseListener() {
                @Override
                public void onFailure(ApiResponse error) {
                    callback.onEmpty();
                }

                @Override
                public void onSuccess(ApiResponse data) {
                    PrintSettings fetched = new PrintSettings();
                    fetched.fromJSON(data.getData());
                    // Storing the parsed settings lets later load calls answer from AppSession
                    // without a request; refresh does not update this store.
                    AppSession.getInstance().setPrintSettings(fetched);
                    callback.onLoaded(fetched.printConfig);
                }
            });
        }
    }

    @Override
    public void onFailure(ApiResponse error) {
        view.onSettingFailed(error);
    }
}
