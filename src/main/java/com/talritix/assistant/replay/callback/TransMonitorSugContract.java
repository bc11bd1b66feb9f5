/*
 * Declares a sug query: req is posted as a form field, and the model reports to a ResponseListener
 * for a url. The view gets a TransMonitorCarList tagged with an int type, or an error string.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import retrofit2.http.POST;

public interface TransMonitorSugContract {

    public interface Api {
        @retrofit2.http.FormUrlEncoded
        @POST("/api/Basic/TransMonitor/sug")
        rx.Observable<String> sug(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface CarQueryView {
        void showCarQueryResult(int type, TransMonitorCarList transMonitorCarList);

        void showCarQueryError(String unionError);
    }

    public interface CarQueryModel {
        void requestCarQuery(String url, ResponseListener listener);
    }

    public interface CarQueryContract {
        void searchCarsByQuery(String cname, String url);
    }
}
