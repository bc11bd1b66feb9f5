/*
 * Unloads a truck at a net point, either as a whole or for a given list of items. View2 receives a
 * parsed UnloadResponse or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.UnloadResponse;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UnloadApi {

    interface Service2 {
        @GET("/api/Truck/Truck/onUnload")
        rx.Observable<String> onUnload(@Query("req") String req);
    }

    interface View2 {

        void showUnloadResult(UnloadResponse response);
        void showUnloadError(String err);

    }

    interface Listener {
        void unload(String req, ResponseListener listener);
    }

    interface Callback2 {

        void requestUnload(String truckId, String netPointNo, String branchId, int billCount);

        /**
         * The batch variant differs only by the leading unloadList. Both variants send one req
         * through Listener.
         */
        void requestUnloadBatch(ArrayList<String> unloadList, String truckId, String netPointNo, String branchId, int billCount);
    }
}
