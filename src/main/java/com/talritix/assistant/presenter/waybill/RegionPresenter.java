/*
 * Looks up regions for a keyword and passes the whole ApiResponse to the view on both outcomes, so
 * the view must parse the region data itself. The presenter is its own listener and forwards the
 * keyword unchanged.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.RegionApi.RegionCallback;
import com.talritix.assistant.api.order.RegionApi.RegionFailureListener;
import com.talritix.assistant.api.order.RegionApi.RegionResponseHandler;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Region (province/city/district) lookup for the start address. */
public class RegionPresenter implements RegionCallback, ResponseListener {

    private final RegionResponseHandler model;
    private final RegionFailureListener view;

    public RegionPresenter(RegionFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String keyword) {
        model.requestRegions(keyword, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onStartAddressFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onStartAddressSuccess(response);
    }
}
