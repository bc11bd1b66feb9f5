/*
 * Cancels the unloading of a truck's items. Callback2 takes the item list, truck, net point and
 * remark, Listener sends a single req string, and View2 shows a parsed CancelUnloadResponse or an
 * error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CancelUnloadApi {

    interface Service2 {
        /**
         * The body comes back as a raw String, so it is turned into CancelUnloadResponse after
         * this call returns.
         */
        @GET("/api/Truck/Truck/onCancelUnload")
        rx.Observable<String> onCancelUnload(@Query("req") String req);
    }

    interface View2 {

        void showCancelUnload(CancelUnloadResponse response);
        void showCancelUnloadError(String error);

    }

    interface Listener {

        void cancelUnload(String req, ResponseListener listener);

    }

    interface Callback2 {

        void requestCancelUnload(ArrayList<String> unloadList, String truckId, String netPointNo, String remark);

    }
}
