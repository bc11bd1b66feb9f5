/*
 * Asks the server for departure information about one link id and shows the parsed CarDepartInfo,
 * or the server's error message, on the view. The presenter passes itself as the listener, so its
 * onSuccess and onFailure handle only this one request type.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DepartInfoApi;
import com.talritix.assistant.model.entity.pda.CarDepartInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class CarDepartPresenter implements DepartInfoApi.Callback2, ResponseListener {
    private DepartInfoApi.View2 view;
    DepartInfoApi.Listener model;

    public CarDepartPresenter(DepartInfoApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDepartInfo(String linkId) {
        // The body is a JSON object with the single key b_link_id, serialized by JsonBuilder.
        JsonBuilder jb = new JsonBuilder();
        jb.put("b_link_id", linkId);
        model.fetchDepartInfo(jb.toJsonString(), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据return_data
        view.showDepartInfo(CarDepartInfo.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showDepartInfoError(response.getErrmsg());
    }
}
