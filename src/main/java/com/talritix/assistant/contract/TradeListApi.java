/*
 * Groups the virtual-account management list search, a GET with two query parameters, req and tpl.
 * The presenter takes lists of status and receiver values plus an int type and month, which the
 * implementer must encode into those strings. The result callback receives title and data lists
 * with two positions.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface TradeListApi {

    interface TradeListService {

        @GET("/api/Table/Search/virAccMgtList")
        rx.Observable<String> queryVirtualAccountList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface TradeListRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface TradeListPresenter {

        void queryVirtualAccountList(ArrayList<String> status, ArrayList<String> receiver, int type, int month, ResponseListener listener);
    }

    interface TradeListCallback {

        void onResult(ArrayList<String> title, ArrayList<String> data, int positionTitle, int positionRow);
    }

}
