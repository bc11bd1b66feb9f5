/*
 * Loads the list of batch trace types as plain strings. onReload asks an OrderRepositoryImpl for
 * them with no request body. On success the data is parsed as a JSON object, and Gson reads its
 * list field as an ArrayList of strings for onTraceTypes.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import app.util.JsonUtils;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.TraceTypeService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 批次跟踪类型列表
 *
 */
public class DriverListPresenter implements TraceTypeService.TraceTypeCallback {

    private final TraceTypeService.TraceTypeListener view;
    private final TraceTypeService.TraceTypeResultCallback model;

    public DriverListPresenter(TraceTypeService.TraceTypeListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();
    }

    @Override
    public void onReload() {
        model.requestTraceTypes(new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                JSONObject object = JsonUtils.parseObject(t.getData());
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds an ArrayList of String rather than a list of raw objects.
                view.onTraceTypes((ArrayList<String>) GsonUtil.getGson().fromJson(object.optString("list"), new TypeToken<ArrayList<String>>() {
                }.getType()));

            }

            @Override
            public void onFailure(ApiResponse t) {

            }
        });
    }
}
