/*
 * Loads the monitored car list for one type and shows either the list or the failed response in
 * the view. loadCarListByType reads a stored company id and combines it with the type into a JSON
 * body. It requests the list through the reflectively created monitor model, and the anonymous
 * listener parses success data into a TransMonitorCarList.
 */
package com.talritix.assistant.h.order.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.replay.callback.TransMonitorLocContract;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.google.gson.Gson;

import app.util.PreferenceStore;
import app.util.ReflectionUtil;

public class MonitorCarListPresenter implements TransMonitorLocContract.MonitorCarListContract {

    private TransMonitorLocContract.MonitorCarListView view;

    private TransMonitorLocContract.MonitorCarListModel model;

    public MonitorCarListPresenter(TransMonitorLocContract.MonitorCarListView view){
        this.view = view;
        this.model = (TransMonitorLocContract.MonitorCarListModel) ReflectionUtil.newInstance("com.talritix.assistant.auto.model.impl","TransMonitorModelImpl");
    }

    @Override
    public void loadCarListByType(final int type) {
        // The stored value defaults to an empty string, so the request is still sent, with an
        // empty company_id, when nothing has been saved.
        String companyId=PreferenceStore.getString("152e071200d0435c","5359ddd2099fd5c2","",new int[0]);

        String json=new JsonBuilder().put("type",type)
                .put("company_id",companyId)
                .getJson().toString();
        model.requestCarList(json, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showCarListError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                Gson gson=new Gson();
                // The type is passed back so the view can file the list under the type it asked
                // for.
                view.showCarList(type, gson.fromJson(response.getData(), TransMonitorCarList.class));
            }
        });
    }
}
