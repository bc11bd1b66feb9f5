/*
 * Requests ticket info for a list of link ids. onResult copies the ids into a JSON array under
 * od_link_ids and calls the model's fetchCoDyTicketInfo. Success data becomes a TicketInfo for the
 * view, while failure passes only the message.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.CoDyTicketInfoApi;
import com.talritix.assistant.model.entity.agent.TicketInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class TicketListPresenter implements ResponseListener, CoDyTicketInfoApi.Presenter {

    private CoDyTicketInfoApi.Listener view;
    CoDyTicketInfoApi.Model api;

    public TicketListPresenter(CoDyTicketInfoApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCoDyTicketInfoError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onCoDyTicketInfoSuccess(TicketInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(ArrayList<String> orderList) {
        JsonBuilder builder = new JsonBuilder();
        JSONArray odLinkIds = new JSONArray();
        // A null or empty list is allowed and yields an empty array, so the request is still sent.
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                odLinkIds.put(orderList.get(i));
            }
        }
        // The key is always present, even when the array is empty.
        builder.put("od_link_ids",odLinkIds);
        api.fetchCoDyTicketInfo(builder.toJsonString(),this);
    }
}
