/*
 * Loads a car's status by its carNum value and forwards the response to the view. The monitor
 * model is created reflectively by class name. loadCarStatus passes carNum to it as is, with this
 * presenter as listener, and onSuccess and onFailure relay the whole response to the view's
 * car-status callbacks.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorBdCostContract;

import app.util.ReflectionUtil;

public class MonitorDetailPresenter implements TransMonitorBdCostContract.MonitorDetailContract, ResponseListener {

    private TransMonitorBdCostContract.MonitorDetailView view;
    private TransMonitorBdCostContract.MonitorDetailModel model;

    public MonitorDetailPresenter(TransMonitorBdCostContract.MonitorDetailView view) {
        this.view = view;
        model = (TransMonitorBdCostContract.MonitorDetailModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCarStatusFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onCarStatusSuccess(response);
    }

    @Override
    public void loadCarStatus(String carNum) {
        model.requestCarStatus(carNum, this);
    }
}
