/*
 * Submits a truck's departure details for a link and tells the view whether it succeeded. The
 * request body is built with JsonBuilder, and the presenter listens for the reply itself. Success
 * carries no data to the view.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DepartApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class TruckInfoPresenter implements DepartApi.Callback2, ResponseListener {
    private DepartApi.View2 view;
    DepartApi.Listener model;

    public TruckInfoPresenter(DepartApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDepart(String linkId, String truckType, String trNum, String trNumExt,
                                 String driverName, String driverPhone, String company) {
        JsonBuilder jb = new JsonBuilder();
        // All seven keys, including b_link_id, go through putIfNotEmpty. The calls are chained, so
        // each putIfNotEmpty returns the builder the next call uses.
        jb.putIfNotEmpty("b_link_id", linkId)
                .putIfNotEmpty("truck_t", truckType)
                .putIfNotEmpty("tr_num", trNum)
                .putIfNotEmpty("tr_num_ext", trNumExt)
                .putIfNotEmpty("dr_name", driverName)
                .putIfNotEmpty("dr_phone", driverPhone)
                .putIfNotEmpty("company_id", company);

        model.depart(jb.toJsonString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showDepartError(response.getErrmsg());
    }

    /**
     * Success reaches the view as a bare signal, and no data in the response is read.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        view.showDepartSuccess();
    }
}
