/*
 * Fetches a trace list for an order link id through ApiRepository, parses the returned data into a
 * CarTraceListBean and hands it to the view. The presenter is itself the response listener, so
 * every request it starts reports through the same onSuccess and onFailure pair.
 */
package com.talritix.assistant.presenter.waybill;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.api.order.CarTraceListApi.CarTraceListCallback;
import com.talritix.assistant.api.order.CarTraceListApi.CarTraceListListener;
import com.talritix.assistant.api.order.CarTraceListApi.CarTraceListResponder;
import com.talritix.assistant.model.entity.waybill.CarTraceListBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CarTracePresenter implements CarTraceListCallback, ResponseListener {
    private CarTraceListListener view;
    private CarTraceListResponder model;

    public CarTracePresenter(CarTraceListListener view) {
        this.view = view;
        model = new ApiRepository();
    }

    @Override
    public void onError(String odLinkId) {
        // An empty or null odLinkId starts no request, so the view receives neither callback.
        if (TextUtils.isEmpty(odLinkId)) {
        } else {
            model.onResponse(odLinkId,this);
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        // objectFromData turns the raw data string into the bean before the view sees it.
        view.onSuccess(CarTraceListBean.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }
}
