/*
 * Contracts for the virtual-account settlement record list: Model.getSettleRecordList and
 * Callback2.onResult take the same uid, filters, search, sort, field lists and paging values, Api
 * sends req and tpl as query values of one GET, and Listener receives the ApiResponse either way.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 虚拟账户：结算记录列表
 */

public interface SettleRecordListApi {

    public interface Model {
        /**
         * Beyond the ResponseListener, its ten arguments match Callback2.onResult in the same
         * order, so a caller can forward them one to one.
         */
        void getSettleRecordList(String uid, String filters, String search, String sort, ArrayList<String> searchFields, ArrayList<String> filterFields, ArrayList<String> filterTitles, ArrayList<String> sortFields, int currPage, int pageSize, ResponseListener listener);
    }

    public interface Api {
        @GET("/api/Table/Search/virSettleRecordList")
        rx.Observable<String> request(@Query("req") String req, @Query("tpl") String tpl);
    }

    public interface Listener {
        void onSuccess(ApiResponse res);
        void onFailure(ApiResponse res);
    }

    public interface Callback2 {
        /**
         * currPage and pageSize are plain ints, so unlike the String and list arguments they can
         * never be null.
         */
        void onResult(String uid, String filters, String search, String sort, ArrayList<String> searchFields, ArrayList<String> filterFields, ArrayList<String> filterTitles, ArrayList<String> sortFields, int currPage, int pageSize);
    }
}
