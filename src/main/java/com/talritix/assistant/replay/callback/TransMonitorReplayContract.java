package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import n.z.o_2;

/**
 * Contract for replaying a vehicle track.
 */
public interface TransMonitorReplayContract {

    public interface Api {
        @n.z.e_2
        @o_2("/api/Basic/TransMonitor/replay")
        o.g_2<String> replay(
                @n.z.c("req") String req
        );
    }

    public interface CarListByTimeView {
        void showCarList(TransMonitorCarList transMonitorCarList);

        void showError(String unionError);
    }

    public interface CarListByTimeModel {
        void load(String url, ResponseListener listener);
    }

    public interface CarListByTimeContract {
        /**
         * time, start and end set the replay window.
         */
        void onResult(String params, String cname, String time, String start, String end);
    }
}
