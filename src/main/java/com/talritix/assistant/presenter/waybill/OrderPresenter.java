/*
 * Loads bill-building data for a bill number and passes the outcome to the view. Both callbacks
 * forward the whole ApiResponse, so onFailedDetail receives the full response object rather than
 * only the getErrmsg() text.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoDeliveryBillBuildingApi.CoDeliveryBillBuildingCallback;
import com.talritix.assistant.api.order.CoDeliveryBillBuildingApi.CoDeliveryBillBuildingListener;
import com.talritix.assistant.api.order.CoDeliveryBillBuildingApi.CoDeliveryBillBuildingResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class OrderPresenter implements CoDeliveryBillBuildingCallback {
    private CoDeliveryBillBuildingListener view;
    private CoDeliveryBillBuildingResponder model;

    public OrderPresenter(CoDeliveryBillBuildingListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void loadBillBuilding(String billNo) {
        // billNo goes to the service unchanged, and a new listener per call keeps separate
        // requests apart.
        model.requestCoDeliveryBillBuilding(billNo, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onBillBuildingLoaded(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onFailedDetail(response);
            }
        });
    }


}
