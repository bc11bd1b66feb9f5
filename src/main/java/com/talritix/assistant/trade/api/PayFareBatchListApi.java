/*
 * Searches batches for fare payment one page at a time, by ownership, type, time range, money
 * range, keyword and sort. View2 receives a BatchListInfo or a message.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.BatchListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PayFareBatchListApi {

    interface Service {
        @GET("/api/Table/Search/payFareBatchList")
        rx.Observable<String> payFareBatchList(@Query("req") String secret);
    }

    interface View2 {
        void showBatchList(BatchListInfo batchList);
        void showBatchMessage(String message);
    }

    interface Listener {
        void onBatchListResult(String secret, ResponseListener listener);
    }

    interface Callback2 {
        /**
         * pageIndex and pageSize are ints while every other criterion is a String, and all of them
         * must be packed into req before the GET.
         */
        void requestBatchList(String batchNotBelong, String batch_type, String startTime, String endTime,
                              String startMoney, String endMoney, String keyword, String keyType,
                              String sortType, int pageIndex, int pageSize);
    }
}
