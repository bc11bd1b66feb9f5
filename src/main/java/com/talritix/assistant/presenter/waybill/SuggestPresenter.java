/*
 * Gathers the seven suggestion filters into one JSON request, sends it through OrderRequestService
 * and reports the reply to the view. onSelect starts the call with this presenter as the
 * ResponseListener. The reply comes back through onSuccess, which turns the data into a SugBean
 * list, or through onFailure, which passes on only the error text.
 */
package com.talritix.assistant.presenter.waybill;

import com.google.gson.JsonObject;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.NsugSuggestApi.NsugSuggestCallback;
import com.talritix.assistant.api.order.NsugSuggestApi.NsugSuggestListener;
import com.talritix.assistant.api.order.NsugSuggestApi.NsugSuggestResponder;
import com.talritix.assistant.model.entity.waybill.SugBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

/** Arrival station and point suggestions (Basic/Nsug/sug) as a list of SugBean. */
public class SuggestPresenter implements NsugSuggestCallback, ResponseListener {

    private final NsugSuggestResponder model;
    private final NsugSuggestListener view;

    public SuggestPresenter(NsugSuggestListener view) {
        this.model = new OrderRequestService();
        this.view = view;
    }

    @Override
    public void onSelect(String query, String startPid, String showDst, String showRoute, String startInDivi,
                         String arrOnlyRoute, String destDropHideUpperRoute) {
        // Each argument is stored as a string property under its snake_case key, e.g. startPid
        // "12" becomes "start_pid":"12", and the whole object is sent as one JSON string.
        JsonObject req = new JsonObject();
        req.addProperty("query", query);
        req.addProperty("start_pid", startPid);
        req.addProperty("show_dst", showDst);
        req.addProperty("show_route", showRoute);
        req.addProperty("start_in_divi", startInDivi);
        req.addProperty("arr_only_route", arrOnlyRoute);
        req.addProperty("dest_drop_hide_upper_route", destDropHideUpperRoute);
        model.requestNsugSuggest(req.toString(), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // ConsignorPresenter.parseList is given SugBean::objectFromData as the converter for the
        // reply data, so the view gets a typed list.
        view.onSuccess(ConsignorPresenter.parseList(response.getData(), SugBean::objectFromData));
    }
}
