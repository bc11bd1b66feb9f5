/*
 * Fetches order prices through two separate requests and turns each reply into an MMCostInfo for
 * the view. onResult asks for the inner price with this presenter as listener, so its outcome
 * arrives in onFailure and onSuccess below. onAltResult asks for the outer price with its own
 * anonymous listener, so the two flows report through different view callbacks and share no state.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.PriceApi.PriceCallback;
import com.talritix.assistant.api.order.PriceApi.PriceFailureListener;
import com.talritix.assistant.api.order.PriceApi.PriceResponseHandler;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CostPresenter implements PriceCallback, ResponseListener {

    private PriceResponseHandler model;
    private PriceFailureListener view;

    public CostPresenter(PriceFailureListener view) {
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onResult(String gloJson) {
        model.requestOrderPrice(gloJson, this);
    }

    @Override
    public void onAltResult(String gloJson) {
        model.requestOrderOuterPrice(gloJson, new ResponseListener() {
            // A failed outer-price request is reported through onWarning, separate from the
            // inner-price failure path onPriceFailed.
            @Override
            public void onFailure(ApiResponse response) {
                view.onWarning(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                MMCostInfo dict = new MMCostInfo();
                // Only outPriceFromJson is applied here, so this object carries the outer price
                // fields parsed from the response data.
                dict.outPriceFromJson(response.getData());
                view.onPayload(dict);
            }
        });
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onPriceFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MMCostInfo dict = new MMCostInfo();
        // A fresh MMCostInfo is filled with innerPriceFromJson, the counterpart of the outer-price
        // parsing in onAltResult.
        dict.innerPriceFromJson(response.getData());
        view.onPriceSuccess(dict);
    }
}
