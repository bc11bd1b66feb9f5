/*
 * Sends a ticket id to the model's addCoDyTicket call as a bare string. On success it converts the
 * reply data with CoDeliveryTicketPrintInfo.objectFromData for the view, and on failure it
 * delivers only the error message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.AddCoDyTicketApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;

public class TicketPrintPresenter implements AddCoDyTicketApi.Presenter, ResponseListener {

    private AddCoDyTicketApi.Listener view;
    AddCoDyTicketApi.Model api;

    public TicketPrintPresenter(AddCoDyTicketApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(CoDeliveryTicketPrintInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String ticketId) {
        // No JSON body is built here, unlike the presenters that wrap ticket_id.
        api.addCoDyTicket(ticketId,this);
    }
}
