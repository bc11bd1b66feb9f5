/*
 * Fetches an order list for a search string through a BillingRepositoryImpl model. On success the
 * view gets a WaybillListInfo built from the reply data; on failure it gets the whole response,
 * not just its message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.OrderListApi;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

public class WaybillListPresenter implements ResponseListener, OrderListApi.Presenter {

    private OrderListApi.Listener view;
    OrderListApi.Model api;

    public WaybillListPresenter(OrderListApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onOrderListFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onOrderListSuccess(WaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String search) {
        // The search text is passed unchanged.
        api.fetchOrderList(search, this);
    }
}
