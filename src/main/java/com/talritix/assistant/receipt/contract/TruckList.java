/*
 * Declares the paged truck list contract. A query callback takes a page number, page size and
 * search keyword, a GET sends req plus tpl query parameters, and a handler takes the same three
 * values. The listener receives a failure message or a page of CarInfoModel with a hasMore flag.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ListCallback;
import com.talritix.assistant.model.entity.pda.CarInfoModel;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckList {

    interface Callback2 {
        void onQuery(int pageNo, int pageSize, String searchKeyword);
    }

    interface Listener {
        void onFailure(String message);

        void onTruckList(ArrayList<CarInfoModel> list, boolean hasMore);
    }

    interface Api {
        @GET("/api/Table/Search/truckList")
        Observable<String> fetchTruckList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface ResultHandler {
        /**
         * Unlike most handlers here, it reports through a ListCallback rather than a
         * ResponseListener and takes the paging values unserialised.
         */
        void handleTruckList(int pageNo, int pageSize, String searchKeyword, ListCallback callback);
    }
}
