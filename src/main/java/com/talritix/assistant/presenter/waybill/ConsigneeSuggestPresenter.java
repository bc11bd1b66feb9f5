/*
 * Requests consignee suggestions for typed text and turns a successful reply into a list of
 * ConsigneeBean for the view. The presenter is its own listener. Parsing reuses
 * ConsignorPresenter.parseList, so the same JSON-array rules hold for both kinds of suggestion.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.ConsigneeSuggestApi.ConsigneeSuggestCallback;
import com.talritix.assistant.api.order.ConsigneeSuggestApi.ConsigneeSuggestListener;
import com.talritix.assistant.api.order.ConsigneeSuggestApi.ConsigneeSuggestResponder;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Consignee suggestions for the waybill forms: the list of ConsigneeBean matching what was typed. */
public class ConsigneeSuggestPresenter implements ConsigneeSuggestCallback, ResponseListener {

    private final ConsigneeSuggestResponder model;
    private final ConsigneeSuggestListener view;

    public ConsigneeSuggestPresenter(ConsigneeSuggestListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onSelect(String start, String search, String type) {
        model.requestConsigneeSuggest(start, search, type, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onConsigneeSugFailed(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The string form of each array element goes to ConsigneeBean.objectFromData. Data that is
        // not a JSON array gives an empty list, not a failure callback.
        view.onConsigneeSugSuccess(ConsignorPresenter.parseList(response.getData(), ConsigneeBean::objectFromData));
    }
}
