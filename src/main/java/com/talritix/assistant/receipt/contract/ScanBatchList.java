/*
 * Declares a paged batch search for scanning. A query callback takes a batch number, page number
 * and page size. A form-encoded POST sends the request in field req, and a handler uses a
 * ResponseListener. The listener gets either a failure message or a page of BatchInfo with a
 * hasMore flag.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.pda.BatchInfo;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanBatchList {

    interface Callback2 {
        void onQuery(String batchNo, int pageNum, int pageSize);
    }

    interface Listener {
        void onFailure(String message);

        /**
         * hasMore comes with each page of BatchInfo, so callers know whether another pageNum
         * exists without asking for it.
         */
        void onBatchList(ArrayList<BatchInfo> list, boolean hasMore);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/batchList")
        Observable<String> fetchScanBatchList(@Field("req") String req);
    }

    interface ResultHandler {
        void postRouteDetailQuery(String json, ResponseListener listener);
    }
}
