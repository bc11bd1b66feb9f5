/*
 * Queries the settle list. Listener.onSettleQuery collects the query inputs, and
 * ResultListener.onResult takes the same seven values plus a ResponseListener. Service GETs with
 * the JSON as req and a separate tpl query parameter. Callback receives a ReimburseList or a
 * message.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface SettleListApi {

    interface Service {
        @GET("/api/Table/Search/SettleList")
        Observable<String> fetchSettleList(@Query("req") String requestJson, @Query("tpl") String tpl);
    }

    interface Callback {
        void onListLoaded(ReimburseList response);
        void onError(String message);
    }

    interface Listener {
        /**
         * The status arrives as a JSON string, while personList must be passed as the concrete
         * ArrayList type.
         */
        void onSettleQuery(int page, String statusJson, String initTime,
                           String agency, ArrayList<String> personList, int time, int order);
    }

    interface ResultListener {
        void onResult(int page, String statusJson, String initTime,
                      String agency, ArrayList<String> personList, int time,
                      int order, ResponseListener listener);
    }
}
