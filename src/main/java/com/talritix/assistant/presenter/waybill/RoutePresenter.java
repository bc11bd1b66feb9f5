/*
 * Requests a driving route between two points and hands the answer straight to the listener the
 * caller supplies, so this presenter never sees the result. An empty HashMap is created for each
 * call as the extra parameters. origin and destination are forwarded unchanged, so the caller sets
 * their format.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.DrivingRouteApi.DrivingRouteCallback;
import com.talritix.assistant.api.order.DrivingRouteApi.DrivingRouteFailureListener;
import com.talritix.assistant.api.order.DrivingRouteApi.DrivingRouteResponseHandler;

import java.util.HashMap;

import assistant.common.internet.ResponseListener;

/** Driving distance between two points (for pickup and delivery distances); the caller reads the answer. */
public class RoutePresenter implements DrivingRouteCallback {

    private final DrivingRouteResponseHandler model;
    private final DrivingRouteFailureListener view;

    public RoutePresenter(DrivingRouteFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String origin, String destination, ResponseListener listener) {
        model.requestDrivingRoute(origin, destination, new HashMap<>(), listener);
    }
}
