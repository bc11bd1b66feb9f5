/*
 * Sends organisation suggestion requests through ApiRepository and passes the replies to the view
 * unchanged. Four entry points reach the model. requestOrgSuggest forwards its four strings as
 * they are. The Alt and ByFlag variants first build a JSON body, and both send it through
 * onOrgSuggestFailure. clearOrgSuggest calls onOrgSuggestDone. Every call registers this
 * presenter, so every reply comes back as showOrgSuggest or showOrgSuggestError.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.google.gson.JsonObject;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class OrderSearchPresenter implements OrgSuggestApi.Callback2, ResponseListener {

    private OrgSuggestApi.View2 view;
    OrgSuggestApi.Listener model;

    public OrderSearchPresenter(OrgSuggestApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.showOrgSuggestError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.showOrgSuggest(response);
    }

    @Override
    public void requestOrgSuggest(String is_group_by, String need_list, String search, String start_pid) {
        model.onOrgSuggestResult(is_group_by, need_list, search, start_pid, this);
    }

    @Override
    public void requestOrgSuggestAlt(String isGroupByAlt, String needListAlt, String searchAlt, String startPidAlt) {
        JsonBuilder body = new JsonBuilder();
        // The arguments are renamed on the way: isGroupByAlt goes out as "is_group_all" and
        // startPidAlt as "from".
        body.put("is_group_all", isGroupByAlt)
                .put("need_list", needListAlt)
                .put("search", searchAlt)
                .put("from", startPidAlt);
        model.onOrgSuggestFailure(body.toJsonString(), this);
    }

    @Override
    public void clearOrgSuggest() {
        model.onOrgSuggestDone(this);
    }

    @Override
    public void requestOrgSuggestByFlag(boolean isClassify, String search, String startPid) {
        // The tab comes from startPid. category is the fixed string "Order", while is_table_sug 1,
        // slice_num 50 and need_list 1 are sent as JSON numbers.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("tab", startPid);
        requestBody.addProperty("category", "Order");
        requestBody.addProperty("search", search);
        requestBody.addProperty("is_table_sug", 1);
        requestBody.addProperty("slice_num", 50);
        requestBody.addProperty("need_list", 1);

        // is_group_all is added only when isClassify is true; when it is false the key is left out
        // rather than sent as 0.
        if (isClassify) {
            requestBody.addProperty("is_group_all", 1);
        }

        model.onOrgSuggestFailure(requestBody.toString(), this);
    }
}
