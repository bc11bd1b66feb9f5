/*
 * Validates batches and lists them. Three form POSTs under /japi each check one condition, and one
 * GET searches the batch list. Callback2 takes a ready req string for each call, Listener pairs
 * each call with a ResponseListener, and View2 gets an ApiResponse, a plain message or a parsed
 * BatchListInfo.
 */
package com.talritix.assistant.contract2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.pda.BatchListInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpotCheckApi {

    interface Service2 {
        /**
         * The three POSTs send req as a form field in the body, while batchList below sends it in
         * the query string together with tpl.
         */
        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/spotCheckValid")
        rx.Observable<String> spotCheckValid(@Field("req") String secret);

        @GET("/api/Table/Search/batchList")
        rx.Observable<String> batchList(@Query("req") String secret, @Query("tpl") String tpl);

        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/platformValidForApp")
        rx.Observable<String> platformValidForApp(@Field("req") String secret);

        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/reachSignValidForApp")
        rx.Observable<String> reachSignValidForApp(@Field("req") String secret);
    }

    interface View2 {
        void showSpotCheckError(ApiResponse response);
        void showSpotCheckResult(ApiResponse response);
        void showSpotCheckMessage(String message);

        /**
         * Only the batch list result is typed. The three validation results reach View2 as an
         * ApiResponse.
         */
        void showBatchList(BatchListInfo batchList);
    }

    interface Callback2 {

        void onSpotCheck(String req);
        void onPlatformValid(String req);
        void onReachSignValid(String req);

        void onBatchList(String req);

    }

    interface Listener {
        void spotCheck(String secret, ResponseListener listener);
        void checkPlatformValid(String secret, ResponseListener listener);
        void checkReachSignValid(String secret, ResponseListener listener);

        void fetchBatchList(String secret, ResponseListener listener);
    }
}
