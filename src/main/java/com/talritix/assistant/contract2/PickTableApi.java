/*
 * Picks table data by table name and a list of search values. Callback2 and Listener take the same
 * two inputs, and View2 shows the ApiResponse or an error text.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PickTableApi {

    interface Service2 {
        /**
         * Only req is sent, so the table name and the search list must both be packed into it.
         */
        @GET("/api/Table/Search/pickTable")
        rx.Observable<String> pickTable(@Query("req") String req);
    }

    interface View2 {

        void showPickTable(ApiResponse response);
        void showPickTableError(String error);

    }

    interface Listener {

        void onPickTableResult(String table, ArrayList<String> searchList, ResponseListener listener);

    }

    interface Callback2 {

        void requestPickTable(String table, ArrayList<String> searchList);
    }
}
