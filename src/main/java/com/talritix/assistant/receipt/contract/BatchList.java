/*
 * Declares the batch list search contract. A query callback takes filter and paging values, a
 * listener receives either a failure message or a parsed BatchListInfo, a GET sends the request in
 * query parameter req, and a handler takes the serialised JSON and a ResponseListener.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.BatchListInfo;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchList {

    interface Callback2 {
        /**
         * Thirteen arguments in fixed order: eleven adjacent Strings, then the page number and
         * page size, so swapping two filters at a call site still compiles.
         */
        void onQuery(
                String type,
                String batchNo,
                String driverName,
                String carNo,
                String transferNo,
                String pickupNo,
                String deliveryNo,
                String feeType,
                String orderPayStatus,
                String sendTimeStart,
                String sendTimeEnd,
                int pageNo,
                int pageSize
        );
    }

    interface Listener {
        void onFailure(String message);

        void onBatchLoaded(BatchListInfo batchListInfo);
    }

    interface Api {
        /**
         * Same path as the ScanBatchList endpoint, but sent as a GET query parameter instead of a
         * form-encoded POST field.
         */
        @GET("/api/Table/Search/batchList")
        Observable<String> fetchBatchList(@Query("req") String req);
    }

    interface ResultHandler {
        void handleBatchList(String json, ResponseListener listener);
    }
}
