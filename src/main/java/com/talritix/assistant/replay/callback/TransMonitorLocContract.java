/*
 * Declares a getLocInfo lookup: the Retrofit method sends req as a query parameter and emits the
 * raw body as a String. The model reports to a ResponseListener, and the view shows a
 * TransMonitorCarList tagged with an int type, or an error response.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

public interface TransMonitorLocContract {

    public interface Api {
        @retrofit2.http.GET("/api/Basic/TransMonitor/getLocInfo")
        rx.Observable<String> getLocInfo(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface MonitorCarListView {
        void showCarList(int type, TransMonitorCarList response);

        void showCarListError(ApiResponse response);
    }

    public interface MonitorCarListModel {
        void requestCarList(String url, ResponseListener listener);
    }

    public interface MonitorCarListContract {
        void loadCarListByType(int type);
    }
}
