/*
 * Contracts for operating on abnormal records, singly, in batches, by state or with an affect
 * list. Each Presenter method has a Repository counterpart with the same arguments plus a
 * ResponseListener, and View2 reports the outcome tagged with one of its TYPE_ constants so a
 * screen can tell which kind of operation answered.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Query;

public interface OpAbnormalApi {

    interface Repository {
        void submitBatch(List<String> abnormal_ids, String op_type, JsonObject extra, ResponseListener listener);

        void submitBatchWithExtra(List<String> abnormal_ids, String op_type, JsonObject extra, JsonObject tips, ResponseListener listener);

        void submitList(String abnormal_id, ArrayList<String> affect_list, ResponseListener listener);

        void submit(String abnormal_id, String op_type, JsonObject extra, ResponseListener listener);

        void submitWithType(String abnormal_id, String op_type, String extra, JsonObject tips, ResponseListener listener);

        void submitState(String abnormal_id, String op_type, JsonObject extra, ResponseListener listener);
    }

    interface Presenter {

        void operateBatch(List<String> abnormal_ids, String op_type, JsonObject extra);

        void operateBatchWithExtra(List<String> abnormal_ids, String op_type, JsonObject extra, JsonObject tips);

        void operateList(String abnormal_id, ArrayList<String> affect_list);

        void operate(String abnormal_id, String op_type, JsonObject extra);

        void operateWithType(String abnormal_id, String op_type, String extra, JsonObject tips);

        void operateState(String abnormal_id, String op_type, JsonObject extra);

    }

    interface View2 {

        /**
         * Tags passed back through View2 to mark the operation kind; the values 1 to 5 are
         * distinct, so a receiver can switch on them.
         */
        int TYPE_LIST = 1;
        int TYPE_ADD = 2;
        int TYPE_SEARCH = 3;
        int TYPE_STATE = 4;
        int TYPE_BATCH = 5;

        /**
         * Source-only retention means the annotation is gone after compilation; it only marks int
         * parameters expected to hold a TYPE_ value.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface OpType {

        }

        void showMessage(@OpType int type, String message);

        /**
         * Called with the success response.
         */
        void onOperateSuccess(@OpType int type, ApiResponse response);
    }


    /**
     * All four methods map to the same opAbnormal GET path with one req query parameter and differ
     * only in name.
     */
    interface Service2 {

        @retrofit2.http.GET("/api/Order/Abnormal/opAbnormal")
        rx.Observable<String> opAbnormal(@Query("req") String req);

        @retrofit2.http.GET("/api/Order/Abnormal/opAbnormal")
        rx.Observable<String> opAbnormalBatch(@Query("req") String req);

        @retrofit2.http.GET("/api/Order/Abnormal/opAbnormal")
        rx.Observable<String> opAbnormalState(@Query("req") String req);

        @retrofit2.http.GET("/api/Order/Abnormal/opAbnormal")
        rx.Observable<String> opAbnormalAdd(@Query("req") String req);
    }
}
