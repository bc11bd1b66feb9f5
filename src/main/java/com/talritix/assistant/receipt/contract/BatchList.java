package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.BatchListInfo;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract for the batch list table query.
 */
public interface BatchList {

    interface Callback2 {
        /**
         * Eleven consecutive String parameters plus two ints. Order is only checked by position,
         * never by type.
         */
        void onQuery(
                String str,
                String str2,
                String str3,
                String str4,
                String str5,
                String str6,
                String str7,
                String str8,
                String str9,
                String str10,
                String str11,
                int i,
                int i2
        );
    }

    interface Listener {
        void onFailure(String message);

        void onBatchLoaded(BatchListInfo batchListInfo);
    }

    interface Api {
        /**
         * Same path as ScanBatchList, but sent here as a GET query rather than a form POST.
         */
        @GET("/api/Table/Search/batchList")
        Observable<String> fetchBatchList(@Query("req") String req);
    }

    interface ResultHandler {
        void handleBatchList(String response, ResponseListener listener);
    }
}
