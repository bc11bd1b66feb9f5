package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import n.z.o_2;

/**
 * Contract for vehicle suggestions.
 */
public interface TransMonitorSugContract {

    public interface Api {
        @n.z.e_2
        @o_2("/api/Basic/TransMonitor/sug")
        o.g_2<String> sug(
                @n.z.c("req") String req
        );
    }

    public interface CarQueryView {
        /**
         * type is echoed back so the view can tell one suggestion request from another.
         */
        void showCarList(int type, TransMonitorCarList transMonitorCarList);

        void showError(String unionError);
    }

    public interface CarQueryModel {
        void load(String url, ResponseListener listener);
    }

    public interface CarQueryContract {
        void onResult(String cname, String url);
    }
}
