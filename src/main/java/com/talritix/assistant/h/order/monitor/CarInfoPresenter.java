/*
 * Looks up one vehicle by its drPhone, drName and carNum values and hands the parsed result to the
 * view. The monitor model is created reflectively by class name. queryCarInfo sends a JSON body
 * through it with an anonymous listener, which parses the response data into a
 * TransMonitorCarInfo. The boolean passed to showCarInfo tells the view whether the data came from
 * a normal success or from the special failure path.
 */
package com.talritix.assistant.h.order.monitor;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorQueryOneContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.google.gson.Gson;

import app.util.ReflectionUtil;

public class CarInfoPresenter implements TransMonitorQueryOneContract.CarInfoContract {

    TransMonitorQueryOneContract.CarInfoView view;
    TransMonitorQueryOneContract.CarInfoModel model;

    public CarInfoPresenter(TransMonitorQueryOneContract.CarInfoView view) {
        this.view = view;
        // If the reflectively created object does not implement this model interface, the cast
        // throws a ClassCastException while the presenter is being constructed.
        model = (TransMonitorQueryOneContract.CarInfoModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void queryCarInfo(String drPhone, String drName, String carNum) {

        JsonBuilder builder = new JsonBuilder();
        builder.put("dr_phone", drPhone);
        builder.put("dr_name", drName);
        builder.put("car_num", carNum);

        model.requestCarInfo(builder.toJsonString(), new ResponseListener() {

            @Override
            public void onFailure(ApiResponse response) {
                // a failure with message "2000" still carries car data
                if (TextUtils.equals("2000", response.getErrmsg())) {
                    view.showCarInfo(false, new Gson().fromJson(response.getData(), TransMonitorCarInfo.class));
                } else {
                    // Every other failure reaches the view only as its message text, with no car
                    // data.
                    view.showCarInfoError(response.getErrmsg());
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // A true flag marks data that arrived on the normal success path.
                view.showCarInfo(true, new Gson().fromJson(response.getData(), TransMonitorCarInfo.class));
            }
        });

    }
}
