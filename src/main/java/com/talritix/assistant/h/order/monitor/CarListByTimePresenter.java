/*
 * Queries the car list for a vehicle over a time window and passes either the parsed list or an
 * error message to the view. The monitor model is created reflectively. queryCarListByTime puts
 * the three identifying values and both times into one JSON body and sends it through an anonymous
 * listener. That listener converts a successful response into a TransMonitorCarList.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorReplayContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.google.gson.Gson;

import app.util.ReflectionUtil;

public class CarListByTimePresenter implements TransMonitorReplayContract.CarListByTimeContract {

    TransMonitorReplayContract.CarListByTimeView view;
    TransMonitorReplayContract.CarListByTimeModel model;

    public CarListByTimePresenter(TransMonitorReplayContract.CarListByTimeView view) {
        this.view = view;
        model = (TransMonitorReplayContract.CarListByTimeModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void queryCarListByTime(String drPhone, String drName, String carNum, String starttime, String endtime) {

        JsonBuilder builder = new JsonBuilder();
        builder.put("dr_phone", drPhone);
        builder.put("dr_name", drName);
        builder.put("car_num", carNum);

        // The times are forwarded as the strings given, with no format or ordering check here, so
        // a start after the end reaches the server unchanged.
        builder.put("start_time", starttime);
        builder.put("end_time", endtime);

        model.requestCarListByTime(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showCarListByTimeError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Failures carry only the message text to the view, while successes carry the
                // parsed list.
                view.showCarListByTime(new Gson().fromJson(response.getData(), TransMonitorCarList.class));
            }
        });
    }
}
