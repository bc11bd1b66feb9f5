/*
 * Describes one batch-list search: Service2 declares the HTTP call, Callback2 takes the search
 * criteria and paging values, Listener takes a prepared req string with a ResponseListener, and
 * View2 receives the success or error ApiResponse.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchListApi {

    interface Service2 {
        /**
         * Both req and tpl go in the query string, where Retrofit URL-encodes them and leaves out
         * any parameter passed as null.
         */
        @GET("/api/Table/Search/batchList")
        rx.Observable<String> batchList(@Query("req") String secret, @Query("tpl") String tpl);
    }

    interface View2 {
        void showBatchList(ApiResponse response);
        void showBatchListError(ApiResponse response);

    }

    interface Callback2 {

        String TR_UP_MOBILE = "tr_up_mobile";
        String TR_DOWN_MOBILE = "tr_down_mobile";
        String TR_BI_MOBILE = "tr_bi_mobile";

        void requestBatchList(String notBelong, String type, String beginTime, String endTime, String truckId, String arrivalBranchId, String o_b_status, String searchKey, String searchMode, int page, int pernum);

    }

    interface Listener {
        void fetchTruckList(String secret, ResponseListener listener);
    }
}
