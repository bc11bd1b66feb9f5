/*
 * Declares linking orders: bindLinkedOrders takes sup_order_id, sup_waybill and a JSONArray, and
 * the model sends a params string to a ResponseListener. req goes as a query parameter to the
 * trans endpoint, and the view gets success or failure.
 */
package com.talritix.assistant.trans;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import org.json.JSONArray;

public interface TransContract {

    public interface Api {
        @retrofit2.http.GET("/api/Order/Trans/trans")
        Observable<String> trans(
                @retrofit2.http.Query("req") String req
        );
    }

    public interface LinkOrdersView {
        void onLinkOrdersSuccess(ApiResponse success);

        void onLinkOrdersFailure(ApiResponse error);
    }

    public interface LinkOrdersModel {
        void requestBindLinkedOrders(String params, ResponseListener listener);
    }

    public interface LinkOrdersContract {
        void bindLinkedOrders(String sup_order_id, String sup_waybill, JSONArray array);
    }
}
