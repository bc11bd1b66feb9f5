/*
 * Declares cancelling an acceptance: loadOrders takes a JSONArray and the model sends a params
 * string to a ResponseListener. The GET endpoint cancelAcceptInner carries req in the query, and
 * the view gets success or failure with the ApiResponse.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import org.json.JSONArray;

public interface TransCancelAcceptContract {

    public interface Api {
        @retrofit2.http.GET("/api/Order/Trans/cancelAcceptInner")
        Observable<String> cancelAccept(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface DispatchOrdersView {
        void onDispatchOrdersSuccess(ApiResponse success);

        void onDispatchOrdersFailure(ApiResponse error);
    }

    public interface DispatchOrdersModel {
        void requestDispatchOrders(String params, ResponseListener listener);
    }

    public interface DispatchOrdersContract {
        void loadOrders(JSONArray array);
    }
}
