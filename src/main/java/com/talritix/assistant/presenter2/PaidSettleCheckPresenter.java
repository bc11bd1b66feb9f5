/*
 * Runs a settle check for a ticket id sent as JSON under ticket_id, and on success turns the data
 * into a CoDeliveryPaidSettleCheckInfo for the view. On failure it builds a message: if the
 * failure data has a failed_detail array, each entry adds a number,msg line under a fixed heading;
 * otherwise the server error message is used.
 */
package com.talritix.assistant.presenter2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.impl.BillingRepositoryImpl;
import com.talritix.assistant.codelivery.TicketPaidSettleCheckApi;
import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidSettleCheckPresenter implements ResponseListener, TicketPaidSettleCheckApi.Presenter {

    private TicketPaidSettleCheckApi.Listener view;
    TicketPaidSettleCheckApi.Model api;

    public PaidSettleCheckPresenter(TicketPaidSettleCheckApi.Listener view) {
        this.view = view;
        api = new BillingRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse response) {
        StringBuilder sb = new StringBuilder();
        // Invalid JSON is caught, which leaves sb empty so the plain error message is shown.
        try {
            JSONObject json = new JSONObject(response.getData());
            JSONArray failedDetailArray = json.optJSONArray("failed_detail");
            if (failedDetailArray != null) {
                sb.append("以下运单不可发放：").append("\n");
                // For two entries the text is the heading, then one number,msg line for each
                // entry, with every line ending in a newline. A missing key gives an empty part.
                // An entry that is not an object throws into the catch, but the lines already
                // built are kept.
                for (int i = 0; i < failedDetailArray.length(); i++) {
                    JSONObject objJson = failedDetailArray.getJSONObject(i);
                    sb.append(objJson.optString("number"));
                    sb.append(",");
                    sb.append(objJson.optString("msg"));
                    sb.append("\n");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty failed_detail array still leaves the heading in sb, so the view gets only the
        // heading rather than the error message.
        if (sb.length() > 0){
            view.onTicketPaidSettleCheckError(sb.toString());
        }else {
            view.onTicketPaidSettleCheckError(response.getErrmsg());
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onTicketPaidSettleCheckSuccess(CoDeliveryPaidSettleCheckInfo.objectFromData(response.getData()));
    }

    @Override
    public void onResult(String ticketId) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ticket_id",ticketId);
        api.ticketPaidSettleCheck(builder.toJsonString(),this);
    }
}
