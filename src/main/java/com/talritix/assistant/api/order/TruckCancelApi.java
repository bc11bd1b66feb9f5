/*
 * Declares the truck cancel call with one req query. Both listener outcomes receive the
 * ApiResponse, and the callback and responder both carry an ArrayList of failed form IDs alongside
 * the request.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface TruckCancelApi {


    interface TruckCancelService {
        @GET("/api/Truck/Truck/onCancel")
        Observable<String> onCancel(@Query("req") String req);
    }

    interface TruckCancelListener {

        void onTruckCancelled(ApiResponse listResponse);

        void onNetworkError(ApiResponse listResponse);
    }

    interface TruckCancelCallback {

        void onError(String message, ArrayList<String> failedFormIDs);

    }

    interface TruckCancelResponder {

        /**
         * Takes formIDs as one String, whereas failedFormIDs is a list.
         */
        void onResponse(String formIDs, ArrayList<String> failedFormIDs, ResponseListener listener);
    }


}
