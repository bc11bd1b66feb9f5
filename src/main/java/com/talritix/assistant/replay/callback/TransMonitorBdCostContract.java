/*
 * Declares the parts of a checkBdCost request: a GET endpoint that takes req as a query parameter,
 * a model that reports to a ResponseListener for a url, a view told of success or failure, and a
 * presenter method that takes a url.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface TransMonitorBdCostContract {

    public interface Api {
        @retrofit2.http.GET("/api/Basic/TransMonitor/checkBdCost")
        rx.Observable<String> checkBdCost(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface MonitorDetailView {
        void onCarStatusSuccess(ApiResponse response);

        void onCarStatusFailure(ApiResponse response);
    }

    public interface MonitorDetailModel {
        void requestCarStatus(String url, ResponseListener listener);
    }

    public interface MonitorDetailContract {
        void loadCarStatus(String url);
    }
}
