/*
 * Sends a text place search for a keyword and passes either the raw data string or the error text
 * to the view, with the presenter as its own listener. Here onError starts the search; it does not
 * report a failure.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.AmapPlaceSearchApi.AmapPlaceSearchCallback;
import com.talritix.assistant.api.order.AmapPlaceSearchApi.AmapPlaceSearchListener;
import com.talritix.assistant.api.order.AmapPlaceSearchApi.AmapPlaceSearchResponder;

import java.util.HashMap;
import java.util.Map;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Address search by text for the consignor and consignee address fields; the raw answer goes to the form. */
public class PoiSearchPresenter implements AmapPlaceSearchCallback, ResponseListener {

    private final AmapPlaceSearchResponder model;
    private final AmapPlaceSearchListener view;

    public PoiSearchPresenter(AmapPlaceSearchListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onError(String keyword) {
        // A new parameter map is built for each call, with offset always the string "10". The
        // reply is not parsed here, so the view must decode it.
        Map<String, String> params = new HashMap<>();
        params.put("offset", "10");
        model.requestPlaceText(keyword, params, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onPlaceSearchFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onPlaceSearchSuccess(response.getData());
    }
}
