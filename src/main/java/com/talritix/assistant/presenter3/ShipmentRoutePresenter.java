/*
 * Runs a paged order-list query through ApiRepository and reports the result.
 * requestOrderListQuery forwards all eight arguments in their given order and appends this
 * presenter as the listener. On success the raw ApiResponse goes to the view; on failure only its
 * error message string does. Both fields are final and set once in the constructor.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.OrderListQueryApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ShipmentRoutePresenter implements OrderListQueryApi.Callback2, ResponseListener {

    private final OrderListQueryApi.View2 view;
    private final OrderListQueryApi.Listener model;

    public ShipmentRoutePresenter(OrderListQueryApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showOrderListQueryError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showOrderListQuery(response);
    }

    @Override
    public void requestOrderListQuery(String tab, String orderCategory, String orderId, String startDate,
                                      String endDate, String userOrgId, int pageNumber, int pageSize) {
        model.onOrderListQueryResult(tab, orderCategory, orderId, startDate, endDate, userOrgId, pageNumber, pageSize, this);
    }
}
