package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SettleDetailApi.SettleDetailCallback;
import com.talritix.assistant.api.order.SettleDetailApi.SettleDetailListener;
import com.talritix.assistant.api.order.SettleDetailApi.SettleDetailResponder;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** A settlement's detail. */
public class SettleDetailPresenter implements SettleDetailCallback, ResponseListener {

    private final SettleDetailResponder model;
    private final SettleDetailListener view;

    public SettleDetailPresenter(SettleDetailListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onError(String request) {
        model.requestSettleDetail(request, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(SettleWaybillDetailInfo.objectFromData(response.getData()));
    }
}
