/*
 * Fetches project suggestions for a company and a search text through the BillApi model. A
 * successful reply's data string is turned into a list of ProjectSugBean with the shared Gson
 * instance and handed to the view. Failures pass the raw response to the view.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.ProjectSugApi;
import com.talritix.assistant.model.entity.reimburse.ProjectSugBean;
import com.google.gson.reflect.TypeToken;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class ProjectSuggestPresenter implements ProjectSugApi.Listener, ResponseListener {

    private final ProjectSugApi.ResultListener model;
    private final ProjectSugApi.View view;

    public ProjectSuggestPresenter(ProjectSugApi.View view) {
        this.view = view;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String data = response.getData();
        // The anonymous TypeToken subclass keeps the generic List<ProjectSugBean> type for Gson,
        // which a plain List.class could not carry.
        view.onProjectsLoaded(GsonUtil.getGson().fromJson(data, new TypeToken<List<ProjectSugBean>>() {}
                .getType()));
    }

    @Override
    public void onProjectSelected(String term, String search) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The term parameter is sent as company_id, so the body is
        // {"company_id":term,"search":search}.
        jsonBuilder.put("company_id", term).put("search", search);

        model.onResult(jsonBuilder.toJsonString(), this);
    }
}
