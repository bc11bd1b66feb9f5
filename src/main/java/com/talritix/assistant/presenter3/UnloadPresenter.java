/*
 * Sends unload requests for a link, either for the link alone or together with a list of linked
 * order ids. It shows the parsed UnloadResponse or the error message on the view. Both request
 * kinds go to the same model.unload call with this presenter as listener, so their replies share
 * onSuccess and onFailure. The two bodies differ only in whether od_link_ids is present.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.UnloadApi;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class UnloadPresenter implements UnloadApi.Callback2, ResponseListener{
    private UnloadApi.View2 view;
    UnloadApi.Listener model;

    public UnloadPresenter(UnloadApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }


    /**
     * 构建联单列表请求体
     */
    private String buildUnloadBody(ArrayList<String> idList, String linkId, String company,
                                   String opType, int isCheck) {
        JsonObject res = new JsonObject();

        res.addProperty("b_link_id", linkId);
        res.addProperty("company_id", company);
        res.addProperty("op_type", opType);
        // is_check is written as a JSON number, not a string.
        res.addProperty("is_check", isCheck);

        JsonArray arr = new JsonArray();
        // Ids are copied in list order. An empty list sends an empty od_link_ids array, and a null
        // list throws NullPointerException at size().
        for (int i = 0; i < idList.size(); i++) {
            arr.add(idList.get(i));
        }
        res.add("od_link_ids", arr);

        return res.toString();
    }

    /**
     * Holds the same four fields as buildUnloadBody but no od_link_ids, and is used by
     * requestUnload.
     */
    private String buildUnloadItemBody(String linkId, String company, String opType, int isCheck) {
        JsonObject res = new JsonObject();

        res.addProperty("b_link_id", linkId);
        res.addProperty("company_id", company);
        res.addProperty("op_type", opType);
        res.addProperty("is_check", isCheck);

        return res.toString();
    }


    @Override
    public void requestUnload(String linkId, String company, String opType, int isCheck) {
        model.unload(buildUnloadItemBody(linkId, company, opType, isCheck), this);
    }

    @Override
    public void requestUnloadBatch(ArrayList<String> idList, String linkId, String company,
                                   String opType, int isCheck) {
        model.unload(buildUnloadBody(idList, linkId, company, opType, isCheck), this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showUnloadError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据return_data
        view.showUnloadResult(UnloadResponse.objectFromData(response.getData()));
    }
}
