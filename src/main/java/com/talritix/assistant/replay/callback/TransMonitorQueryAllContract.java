package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import n.z.o_2;

/**
 * Contract for searching all monitored vehicles.
 */
public interface TransMonitorQueryAllContract {

    public interface Api {
        @n.z.e_2
        @o_2("/api/Basic/TransMonitor/queryAll")
        o.g_2<String> queryAll(
                @n.z.c("req") String req
        );
    }

    public interface CarSearchView {
        /**
         * The request URL is handed back so the view can match the result to its query.
         */
        void showCarList(TransMonitorCarList transMonitorCarList, String requestUrl);

        void showError(String unionError);
    }

    public interface CarSearchModel {
        void load(String url, ResponseListener listener);
    }

    public interface CarSearchContract {
        void onResult(String params);
    }
}
