/*
 * Runs a text car search of a given query type and returns the parsed matches to the view together
 * with that type. searchCarsByQuery posts the type and the query string through the reflectively
 * created monitor model. On success the data becomes a TransMonitorCarList, and on failure only
 * the error message reaches the view.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorSugContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.google.gson.Gson;

import app.util.NumberParser;
import app.util.ReflectionUtil;

public class CarQueryPresenter implements TransMonitorSugContract.CarQueryContract {

    TransMonitorSugContract.CarQueryView view;
    TransMonitorSugContract.CarQueryModel model;

    public CarQueryPresenter(TransMonitorSugContract.CarQueryView view) {
        this.view = view;
        model = (TransMonitorSugContract.CarQueryModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void searchCarsByQuery(final String queryType, String queryStr) {

        JsonBuilder builder = new JsonBuilder();
        builder.put("type", queryType);
        builder.put("query", queryStr);

        model.requestCarQuery(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showCarQueryError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The type is sent as a string but handed to the view as an int, so the view can
                // tell which kind of search the result answers.
                view.showCarQueryResult(NumberParser.toInt(queryType), new Gson().fromJson(response.getData(), TransMonitorCarList.class));
            }
        });

    }
}
