/*
 * Declares a single-car lookup: req is posted as a form field to queryOne, and the model reports
 * to a ResponseListener. The view gets an online flag with a TransMonitorCarInfo, or an error
 * string, and the presenter call also takes cname and mobile.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

import retrofit2.http.POST;

public interface TransMonitorQueryOneContract {

    public interface Api {
        @retrofit2.http.FormUrlEncoded
        @POST("/api/Basic/TransMonitor/queryOne")
        rx.Observable<String> queryOne(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface CarInfoView {
        void showCarInfo(boolean isOnline, TransMonitorCarInfo info);

        void showCarInfoError(String unionError);
    }

    public interface CarInfoModel {
        void requestCarInfo(String url, ResponseListener listener);
    }

    public interface CarInfoContract {
        void queryCarInfo(String params, String cname, String mobile);
    }
}
