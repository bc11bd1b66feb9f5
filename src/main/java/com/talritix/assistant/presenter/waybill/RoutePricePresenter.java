/*
 * Requests the product line for a route. onResult builds a JSON body from five identifiers and
 * sends it through an OrderRequestService. An anonymous listener created for each call forwards
 * the raw ApiResponse to the view's failure or success callback.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ProductLineApi.ProductLineCallback;
import com.talritix.assistant.api.order.ProductLineApi.ProductLineFailureListener;
import com.talritix.assistant.api.order.ProductLineApi.ProductLineResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class RoutePricePresenter implements ProductLineCallback {

    private ProductLineResponseHandler model;
    private ProductLineFailureListener view;

    public RoutePricePresenter(ProductLineFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onResult(String corId, String corNumId, String orderTypeId, String startPointId, String arrPointId) {

        // Parameter names do not match the keys: corId is sent as "start_ext", corNumId as
        // "arr_ext" and orderTypeId as "product_type", while startPointId and arrPointId go out as
        // "start" and "arr".
        JsonBuilder builder = new JsonBuilder()
                .put("start_ext", corId)
                .put("arr_ext", corNumId)
                .put("product_type", orderTypeId)
                .put("start", startPointId)
                .put("arr", arrPointId);

        model.requestProductLine(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onProductLineFailed(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onProductLineSuccess(response);
            }
        });
    }
}
