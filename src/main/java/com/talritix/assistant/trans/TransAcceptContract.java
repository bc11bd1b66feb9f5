/*
 * Declares accepting orders: the presenter takes a JSONArray and the model sends a params string
 * to a ResponseListener. req goes as a query parameter to acceptInner over GET, and the view gets
 * the success or failure response.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import org.json.JSONArray;

public interface TransAcceptContract {

    public interface Api {
        @retrofit2.http.GET("/api/Order/Trans/acceptInner")
        Observable<String> accept(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface FetchOrdersView {
        void onFetchOrdersSuccess(ApiResponse success);

        void onFetchOrdersFailure(ApiResponse error);
    }

    public interface FetchOrdersModel {
        void requestFetchOrders(String params, ResponseListener listener);
    }

    public interface FetchOrdersContract {
        void fetchOrders(JSONArray array);
    }
}
