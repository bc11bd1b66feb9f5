/*
 * Runs two separate order-settings lookups, each with its own anonymous listener. The lookup by
 * template id reports to view, and the lookup by reservation number and type reports to
 * reservationView. Both listeners pass the whole ApiResponse on success and only the error text on
 * failure.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoOrderApi.CoOrderCallback;
import com.talritix.assistant.api.order.CoOrderApi.CoOrderDetailListener;
import com.talritix.assistant.api.order.CoOrderApi.CoOrderListener;
import com.talritix.assistant.api.order.CoOrderApi.CoOrderResponder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/**
 * Loads the create-order settings: by template id (onError) for the detail listener, or from a
 * net order's reservation number (onSelect) for the order listener.
 */
public class RouteQueryPresenter implements CoOrderCallback {

    private final CoOrderResponder model;
    private final CoOrderDetailListener view;
    private final CoOrderListener reservationView;

    public RouteQueryPresenter(CoOrderDetailListener view) {
        // The one-argument form leaves reservationView null, so only presenters built with both
        // listeners can use onSelect.
        this(view, null);
    }

    public RouteQueryPresenter(CoOrderDetailListener view, CoOrderListener reservationView) {
        this.model = new OrderRequestService();
        this.view = view;
        this.reservationView = reservationView;
    }

    @Override
    public void onError(String templateId) {
        // The template id is forwarded unchanged, and only view hears the result; reservationView
        // is never called on this path.
        model.requestCoByTemplate(templateId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onSettingFailed(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onSettingSuccess(response);
            }
        });
    }

    @Override
    public void onSelect(String reservationNum, String type) {
        // reservationNum and type are forwarded unchanged, and results go only to reservationView,
        // never to view.
        model.requestCoByReservation(reservationNum, type, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                reservationView.onReservationSettingFailed(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                reservationView.onReservationSettingSuccess(response);
            }
        });
    }
}
