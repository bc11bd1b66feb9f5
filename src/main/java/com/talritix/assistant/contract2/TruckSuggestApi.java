/*
 * Suggests trucks that match typed input for a branch, using an appoint list. Besides the
 * ApiResponse, the success method of View2 also receives a start_net_type value.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckSuggestApi {

    interface Service2 {
        @GET("/api/Basic/Truck/truckSug")
        rx.Observable<String> truckSug(@Query("req") String req);
    }

    interface View2 {

        void showTruckSuggest(ApiResponse response, String start_net_type);

        void showTruckSuggestError(ApiResponse response);
    }

    interface Listener {
        void truckSuggest(String req, ResponseListener listener);
    }

    interface Callback2 {

        /**
         * The truck id, branch id, appoint list and input all go into the single req query
         * parameter.
         */
        void requestTruckSuggest(String truckId, String branchId, ArrayList<String> appointList, String input);

    }
}
