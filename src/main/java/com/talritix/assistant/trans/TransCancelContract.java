/*
 * Declares order cancellation with two GET endpoints, cancel and cancelInner, each taking req as a
 * query parameter. The model has two request methods, and the presenter call takes a JSONArray and
 * an id.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import org.json.JSONArray;

public interface TransCancelContract {

    public interface Api {
        @retrofit2.http.GET("/api/Order/Trans/cancel")
        Observable<String> cancel(
                @retrofit2.http.Query("req") String req
        );

        @retrofit2.http.GET("/api/Order/Trans/cancelInner")
        Observable<String> cancelInner(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface PrintOrdersView {
        /**
         * Both success and failure deliver the full ApiResponse.
         */
        void onSuccess(ApiResponse success);

        void onFailure(ApiResponse error);
    }

    public interface PrintOrdersModel {
        void requestPrintOrders(String params, ResponseListener listener);

        void requestPrintOrdersForTypeTwo(String params, ResponseListener listener);
    }

    public interface PrintOrdersContract {
        void onResult(JSONArray array, String id);
    }
}
