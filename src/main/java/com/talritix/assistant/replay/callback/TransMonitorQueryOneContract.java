package com.talritix.assistant.replay.callback;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;

import n.z.o_2;

/**
 * Contract for querying one vehicle.
 */
public interface TransMonitorQueryOneContract {

    public interface Api {
        @n.z.e_2
        @o_2("/api/Basic/TransMonitor/queryOne")
        o.g_2<String> queryOne(
                @n.z.c("req") String req
        );
    }

    public interface CarInfoView {
        /**
         * The online flag comes separately from the car info.
         */
        void showCarInfo(boolean isOnline, TransMonitorCarInfo info);

        void showError(String unionError);
    }

    public interface CarInfoModel2 {
        void load(String url, ResponseListener listener);
    }

    public interface CarInfoContract {
        void onResult(String params, String cname, String mobile);
    }
}
