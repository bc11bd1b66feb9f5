/*
 * Declares rejecting orders: exportOrders takes a JSONArray and the model sends a params string to
 * a ResponseListener. req goes as a query parameter to rejectInner, and the view gets the success
 * or failure ApiResponse.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import org.json.JSONArray;

public interface TransRejectContract {

    public interface Api {
        @retrofit2.http.GET("/api/Order/Trans/rejectInner")
        Observable<String> rejectInner(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface ExportOrdersView {
        void onExportOrdersSuccess(ApiResponse success);

        void onExportOrdersFailure(ApiResponse error);
    }

    public interface ExportOrdersModel {
        void requestExportOrders(String params, ResponseListener listener);
    }

    public interface ExportOrdersContract {
        void exportOrders(JSONArray array);
    }
}
