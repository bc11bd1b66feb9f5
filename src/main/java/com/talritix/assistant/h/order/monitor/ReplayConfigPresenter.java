/*
 * Fetches the replay configuration and passes it, parsed, to the view. loadReplayConfig takes no
 * arguments and sends no body. The reflectively created monitor model calls back an anonymous
 * listener, which turns success data into a TransMonitorReplayConfig with the Gson from GsonUtil,
 * or reports the error message on failure.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.replay.callback.TransMonitorReplayConfigContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;

import app.util.ReflectionUtil;

public class ReplayConfigPresenter implements TransMonitorReplayConfigContract.ReplayConfigContract {

    /**
     * The view is typed as the contract's DataCallback, so any implementer of that callback can
     * receive the config.
     */
    TransMonitorReplayConfigContract.DataCallback view;
    TransMonitorReplayConfigContract.ReplayConfigModel model;

    public ReplayConfigPresenter(TransMonitorReplayConfigContract.DataCallback view) {
        this.view = view;
        model = (TransMonitorReplayConfigContract.ReplayConfigModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void loadReplayConfig() {
        model.requestReplayConfig(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showReplayConfigError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showReplayConfig(GsonUtil.getGson().fromJson(response.getData(), TransMonitorReplayConfig.class));
            }
        });
    }
}
