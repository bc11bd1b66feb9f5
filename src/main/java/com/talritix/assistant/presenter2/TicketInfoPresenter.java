/*
 * Passes the search string straight to the model's fetchCoDyTicketList call, with no JSON
 * wrapping. On success it turns the reply data into a CoDeliveryTicketInfo for the view, and on
 * failure it sends only the error message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.CoDyTicketListApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;

public class TicketInfoPresenter implements CoDyTicketListApi.Presenter, ResponseListener {

    private CoDyTicketListApi.Listener view;
    CoDyTicketListApi.Model api;

    public TicketInfoPresenter(CoDyTicketListApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(CoDeliveryTicketInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String search) {
        // The caller's string is used as is, unlike the presenters that build a JSON body
        // themselves.
        api.fetchCoDyTicketList(search,this);
    }
}
