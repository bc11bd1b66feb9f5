/*
 * Packs waybills stored offline into one JSON array and uploads them in a single request, with the
 * presenter as its own listener. On success the server's data string goes to onMessage; on failure
 * the whole ApiResponse goes to onFailed.
 */
package com.talritix.assistant.presenter.waybill;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.CoHandleBatchApi.CoHandleBatchCallback;
import com.talritix.assistant.api.order.CoHandleBatchApi.CoHandleBatchFailureListener;
import com.talritix.assistant.api.order.CoHandleBatchApi.CoHandleBatchResponseHandler;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;

import java.util.List;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Uploads waybills saved offline in one batch (Order/Order/coHandleByBatch). */
public class OfflineImportPresenter implements CoHandleBatchCallback, ResponseListener {

    private final CoHandleBatchResponseHandler model;
    private final CoHandleBatchFailureListener view;

    public OfflineImportPresenter(CoHandleBatchFailureListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onResult(List<OfflineCreateOrderInfo> orders) {
        JsonArray array = new JsonArray();
        for (OfflineCreateOrderInfo order : orders) {
            // Each content must parse to a JSON object. If one does not, an exception is thrown
            // before any request is sent, so a single bad order stops the whole batch.
            JsonObject item = JsonParser.parseString(order.content).getAsJsonObject();
            // A null code is left out. A present code is added and replaces any
            // app_order_uniq_code already in content.
            if (order.appOrderUniqCode != null) {
                item.addProperty("app_order_uniq_code", order.appOrderUniqCode);
            }
            array.add(item);
        }
        // An empty list still sends a request, with the body [].
        model.requestCoHandleBatch(array.toString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onMessage(response.getData());
    }
}
