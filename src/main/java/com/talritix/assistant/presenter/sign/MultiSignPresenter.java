/*
 * Loads combined sign info for several ids. onBatchInfo builds a JSON body and sends it through
 * the model, with the presenter itself as listener. The presenter's onSuccess then parses the data
 * into MultiSignInfo for the view. Because the presenter is its own listener, overlapping requests
 * all arrive at the same two methods.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.BatchSignApi;
import com.talritix.assistant.model.entity.sign.MultiSignInfo;

import java.util.List;

import org.json.JSONArray;

public class MultiSignPresenter implements BatchSignApi.Callback2, ResponseListener {

    private BatchSignApi.ResponseCallback model;
    private BatchSignApi.Listener view;

    public MultiSignPresenter(BatchSignApi.Listener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // The raw response goes to the view without being parsed.
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Gson returns null for null or empty data, so the view may receive a null info.
        MultiSignInfo info = GsonUtil.getGson().fromJson(response.getData(), MultiSignInfo.class);
        view.onMultiSignLoaded(info);
    }

    @Override
    public void onBatchInfo(List<String> signList, String waybillRootId) {
        // Ids are copied into the array in list order, and duplicates are kept.
        JSONArray od_link_ids = new JSONArray();
        for (String s : signList) {
            od_link_ids.put(s);
        }
        JsonBuilder builder = new JsonBuilder();
        // The body ends up as
        // {"type":"Sign","od_link_ids":[...],"tab":"delivery_sign_pick","company_id":waybillRootId,"fromPickClip":false}.
        builder.put("type", "Sign")
                .put("od_link_ids", od_link_ids)
                .put("tab", "delivery_sign_pick")
                .put("company_id", waybillRootId)
                .put("fromPickClip", false);
        model.requestBatchInfo(builder.getJson().toString(), this);
    }
}
