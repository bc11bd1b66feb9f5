/*
 * Declares a queryAll search: req is posted as a form field. The model reports to a
 * ResponseListener for a url, and the view gets either the TransMonitorCarList together with the
 * request url, or an error string.
 */
package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import retrofit2.http.POST;

public interface TransMonitorQueryAllContract {

    public interface Api {
        @retrofit2.http.FormUrlEncoded
        @POST("/api/Basic/TransMonitor/queryAll")
        rx.Observable<String> queryAll(
                @retrofit2.http.Field("req") String req
        );
    }

    public interface CarSearchView {
        void showSearchedCars(TransMonitorCarList transMonitorCarList, String requestUrl);

        void showCarSearchError(String unionError);
    }

    public interface CarSearchModel {
        void requestCarSearch(String url, ResponseListener listener);
    }

    public interface CarSearchContract {
        void searchCarsByType(String params);
    }
}
