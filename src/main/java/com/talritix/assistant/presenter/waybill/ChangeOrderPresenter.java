/*
 * Requests one page of order-modification records for a date range and Bundle filters, then builds
 * a ChangeOrderListResponse for the view. On success the same data string is parsed twice, once
 * into the list response and once into a ChangeOrderFilter, and both travel to the view in one
 * object together with a computed hasMore flag.
 */
package com.talritix.assistant.presenter.waybill;

import android.os.Bundle;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderModifyListApi.OrderModifyListCallback;
import com.talritix.assistant.api.order.OrderModifyListApi.OrderModifyListListener;
import com.talritix.assistant.api.order.OrderModifyListApi.OrderModifyListResponder;
import com.talritix.assistant.model.entity.waybill.ChangeOrderFilter;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ChangeOrderPresenter implements OrderModifyListCallback {

    private OrderModifyListListener view;
    private OrderModifyListResponder model = new OrderRequestService();

    public ChangeOrderPresenter(OrderModifyListListener view) {
        this.view = view;
    }

    @Override
    public void onSelect(String startDate, String endDate, Bundle bundle, int pageSize, int pageNum) {
        // pageNum is captured by the anonymous listener, so the flag below is computed against the
        // page that was requested for this call.
        model.requestOrderModifyList(startDate, endDate, bundle, pageSize, pageNum, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                ChangeOrderListResponse changeOrderListResponse = ChangeOrderListResponse.obtainFromJson(response.getData());
                // Example: pageNum 2 with totalInfo.count 5 sets hasMore to true, and pageNum 6
                // with count 5 sets it to false.
                changeOrderListResponse.hasMore = pageNum <= changeOrderListResponse.totalInfo.count;
                changeOrderListResponse.filter = ChangeOrderFilter.obtainFromJson(response.getData());
                view.onSuccess(changeOrderListResponse);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onFailure(response.getErrmsg());
            }
        });
    }

}
