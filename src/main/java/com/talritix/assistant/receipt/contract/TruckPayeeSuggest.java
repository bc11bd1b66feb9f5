/*
 * Declares the truck payee suggestion contract. A success callback takes a company id, keyword and
 * truck id, and a GET sends query parameter req. A handler takes serialised JSON and a
 * ResponseListener. The listener receives a failure message or a list of TruckPayeeSugModel.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckPayeeSuggest {

    interface Callback2 {
        /**
         * Receives three separate values, while handlePayeeSuggest takes a single JSON string
         * built from them elsewhere.
         */
        void onSuccess(String companyId, String keyword, String truckId);
    }

    interface Listener {
        void onFailure(String message);

        void onSuggestions(ArrayList<TruckPayeeSugModel> suggestions);
    }

    interface Api {
        @GET("/api/Basic/Truck/truckPayeeSug")
        Observable<String> fetchPayeeSuggest(@Query("req") String req);
    }

    interface ResultHandler {
        void handlePayeeSuggest(String json, ResponseListener listener);
    }
}
