/*
 * Changes the fee on a batch of links in one request. The ids are copied into a JSON array and
 * sent, with the old and new fee, through the model's modifyCdFeeBatch call. The view gets the
 * error message on failure and a bare signal on success.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.ModifyCdFeeBatchApi;

import java.util.ArrayList;

import org.json.JSONArray;

public class TicketFeeUpdatePresenter implements ModifyCdFeeBatchApi.ListCallback, ResponseListener {

    private ModifyCdFeeBatchApi.Listener view;
    ModifyCdFeeBatchApi.Model api;

    public TicketFeeUpdatePresenter(ModifyCdFeeBatchApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onModifyCdFeeBatchError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onModifyCdFeeBatchSuccess();
    }

    @Override
    public void onResult(ArrayList<String> odLinkIdList, String oldFee, String newFee) {
        JsonBuilder builder = new JsonBuilder();
        JSONArray odLinkIds = new JSONArray();
        // Unlike TicketListPresenter, this loop has no null check, so a null list throws here
        // before any request is sent. An empty list sends an empty array.
        for (int i = 0; i < odLinkIdList.size(); i++) {
            odLinkIds.put(odLinkIdList.get(i));
        }
        builder.put("od_link_ids",odLinkIds);
        builder.put("old_fee",oldFee);
        builder.put("new_fee",newFee);
        api.modifyCdFeeBatch(builder.toJsonString(),this);
    }
}
