/*
 * Requests truck-loading data and gives the view a parsed TruckLoadInfo. requestTruckLoading
 * builds the JSON body inline and sends it with this presenter as the listener. The reply comes
 * back in onSuccess, which parses the response data, or in onFailure, which passes just the error
 * message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.TruckLoadingApi;
import com.talritix.assistant.model.entity.pda.TruckLoadInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class TruckLoadPresenter implements ResponseListener, TruckLoadingApi.Callback2 {

    private final TruckLoadingApi.View2 view;

    private final TruckLoadingApi.Listener model;

    public TruckLoadPresenter(TruckLoadingApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showTruckLoadingError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        TruckLoadInfo truckLoadInfo = TruckLoadInfo.objectFromData(response.getData());
        view.showTruckLoading(truckLoadInfo);
    }

    @Override
    public void requestTruckLoading(String op_from, String type, String company_id, String b_link_id) {
        // op_from goes out under the key "type" and the type argument under "op_type". type and
        // company_id are written with put, while op_type and b_link_id are written with
        // putIfNotEmpty.
        model.onTruckLoadingResult(new JsonBuilder().put("type", op_from)
                .putIfNotEmpty("op_type", type)
                .put("company_id", company_id)
                .putIfNotEmpty("b_link_id", b_link_id)
                .toJsonString(), this);
    }
}
