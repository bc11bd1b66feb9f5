/*
 * Declares loading of the replay config: the GET endpoint takes no parameters and the model needs
 * only a ResponseListener. The callback gets a TransMonitorReplayConfig or an error message.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorReplayConfig;

public interface TransMonitorReplayConfigContract {

    public interface Api {
        @retrofit2.http.GET("/api/Basic/TransMonitor/getReplayConfig")
        rx.Observable<String> getReplayConfig(
        );
    }

    public interface DataCallback {
        void showReplayConfig(TransMonitorReplayConfig config);

        void showReplayConfigError(String msg);
    }

    public interface ReplayConfigModel {
        void requestReplayConfig(ResponseListener listener);
    }

    public interface ReplayConfigContract {
        void loadReplayConfig();
    }
}
