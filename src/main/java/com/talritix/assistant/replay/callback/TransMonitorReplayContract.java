/*
 * Declares a replay query: req is posted as a form field, and the model reports to a
 * ResponseListener. The view gets a TransMonitorCarList or an error string, and the presenter call
 * takes params, cname, time, start and end.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import retrofit2.http.POST;

public interface TransMonitorReplayContract {

    public interface Api {
        @retrofit2.http.FormUrlEncoded
        @POST("/api/Basic/TransMonitor/replay")
        rx.Observable<String> replay(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface CarListByTimeView {
        void showCarListByTime(TransMonitorCarList transMonitorCarList);

        void showCarListByTimeError(String unionError);
    }

    public interface CarListByTimeModel {
        void requestCarListByTime(String url, ResponseListener listener);
    }

    public interface CarListByTimeContract {
        void queryCarListByTime(String params, String cname, String time, String start, String end);
    }
}
