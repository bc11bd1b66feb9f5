/*
 * Sends a ticket id, wrapped as JSON under ticket_id, to the model's ticketPaidSettle call and
 * relays the outcome. The view gets the error message on failure and a plain signal on success,
 * and no reply data is read.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.TicketPaidSettleApi;

public class TicketDeletePresenter implements ResponseListener, TicketPaidSettleApi.Presenter {

    private TicketPaidSettleApi.Listener view;
    TicketPaidSettleApi.Model api;

    public TicketDeletePresenter(TicketPaidSettleApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onTicketPaidSettleError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTicketPaidSettleSuccess();
    }

    @Override
    public void onResult(String ticketId) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ticket_id",ticketId);
        // Each call builds a new body, so no state carries over between calls.
        api.ticketPaidSettle(builder.toJsonString(),this);
    }
}
