/*
 * Fetches ticket details. onResult wraps the ticket id as JSON under ticket_id for the model's
 * fetchTicketDetail call. Success data is converted with CoDeliveryTicketDetailInfo.objectFromData
 * for the view, and failure passes only the error message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.TicketDetailApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;

public class TicketDetailPresenter implements ResponseListener, TicketDetailApi.Presenter {

    private TicketDetailApi.Listener view;
    TicketDetailApi.Model api;

    public TicketDetailPresenter(TicketDetailApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onTicketDetailError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The conversion happens here in the callback, so the view receives a ready object rather
        // than raw data.
        view.onTicketDetailSuccess(CoDeliveryTicketDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String ticketId) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ticket_id",ticketId);
        api.fetchTicketDetail(builder.toJsonString(),this);
    }
}
