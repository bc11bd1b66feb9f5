/*
 * Sends the waybill JSON built by the caller to OrderRequestService and gets the reply back
 * through this presenter's ResponseListener callbacks. On success the reply's data is deserialized
 * with the shared Gson into CoHandleSuccess before the view sees it; on failure the whole response
 * is passed on.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoHandleApi.CoHandleCallback;
import com.talritix.assistant.api.order.CoHandleApi.CoHandleFailureListener;
import com.talritix.assistant.api.order.CoHandleApi.CoHandleResponseHandler;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

/** Saves a new waybill (Order/Order/coHandle); success carries the next number and the link id. */
public class WaybillSavePresenter implements CoHandleCallback, ResponseListener {

    private final CoHandleResponseHandler model;
    private final CoHandleFailureListener view;

    public WaybillSavePresenter(CoHandleFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(String orderJson) {
        model.requestCoHandle(orderJson, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCoHandleFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Gson maps the data JSON onto CoHandleSuccess by its field names or annotations; if data
        // is null, fromJson returns null and the view receives null.
        view.onCoHandleSuccess(GsonUtil.getGson().fromJson(response.getData(), CoHandleSuccess.class));
    }
}
