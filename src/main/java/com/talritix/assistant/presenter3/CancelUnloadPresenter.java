/*
 * Builds a JSON cancel-unload request from a link id, a company, an operation type and a list of
 * linked order ids, and sends it through an ApiRepository. The presenter is its own
 * ResponseListener. On success it parses the data into a CancelUnloadResponse for the view. On
 * failure it passes on only the error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.CancelUnloadApi;
import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class CancelUnloadPresenter implements CancelUnloadApi.Callback2, ResponseListener {
    private CancelUnloadApi.View2 view;
    CancelUnloadApi.Listener model;

    public CancelUnloadPresenter(CancelUnloadApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    /**
     * 构建联单列表请求体
     */
    private String buildLinkBody(ArrayList<String> idList, String linkId, String company, String opType) {
        JsonObject res = new JsonObject();

        res.addProperty("b_link_id", linkId);
        res.addProperty("company_id", company);
        res.addProperty("op_type", opType);

        // Ids are copied in list order into the od_link_ids array. An empty list yields an empty
        // array, and a null list throws NullPointerException at size().
        JsonArray arr = new JsonArray();
        for (int i = 0; i < idList.size(); i++) {
            arr.add(idList.get(i));
        }
        res.add("od_link_ids", arr);

        return res.toString();
    }

    @Override
    public void requestCancelUnload(ArrayList<String> idList, String linkId, String company, String opType) {
        // The body is built in full before the call, so the model receives one finished JSON
        // string rather than separate arguments.
        model.cancelUnload(buildLinkBody(idList, linkId, company, opType), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showCancelUnloadError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据return_data
        view.showCancelUnload(CancelUnloadResponse.objectFromData(response.getData()));
    }
}
