/*
 * Checks a ticket through a BillingRepositoryImpl model. onResult wraps the ticket id in a JSON
 * body; on success the reply data becomes a TicketPaidCheckInfo for the view, while failure passes
 * only the error message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.TicketPaidCheckApi;
import com.talritix.assistant.model.entity.agent.TicketPaidCheckInfo;

public class PaidCheckPresenter implements ResponseListener, TicketPaidCheckApi.Presenter {

    private TicketPaidCheckApi.Listener view;
    /**
     * Package-private, unlike view, so code in the same package can replace the model.
     */
    TicketPaidCheckApi.Model api;

    public PaidCheckPresenter(TicketPaidCheckApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onTicketPaidCheckError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTicketPaidCheckSuccess(TicketPaidCheckInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String ticketId) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ticket_id",ticketId);
        api.ticketPaidCheck(builder.toJsonString(),this);
    }
}
