/*
 * Searches cars by a single type and hands the parsed list, plus that type, back to the view.
 * searchCarsByType sends only the type through the reflectively created monitor model. The
 * anonymous listener parses success data into a TransMonitorCarList with the Gson from GsonUtil,
 * and reports failures as the error message alone.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.replay.callback.TransMonitorQueryAllContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;

import app.util.ReflectionUtil;

public class CarSearchPresenter implements TransMonitorQueryAllContract.CarSearchContract {

    TransMonitorQueryAllContract.CarSearchView view;
    TransMonitorQueryAllContract.CarSearchModel model;

    public CarSearchPresenter(TransMonitorQueryAllContract.CarSearchView view) {
        this.view = view;
        model = (TransMonitorQueryAllContract.CarSearchModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void searchCarsByType(final String type) {

        JsonBuilder builder = new JsonBuilder();
        builder.put("type", type);

        model.requestCarSearch(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showCarSearchError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The requested type is echoed back with the result because the callback itself
                // records nothing about which search produced it.
                view.showSearchedCars(new GsonUtil().getGson().fromJson(response.getData(), TransMonitorCarList.class), type);

            }
        });

    }
}
