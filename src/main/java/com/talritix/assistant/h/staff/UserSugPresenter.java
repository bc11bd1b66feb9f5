package com.talritix.assistant.h.staff;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.model.entity.user.UserSugInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the logins of a group whose user name or name contains the typed text. The abnormal
 * screens take the staff of one company instead, as the raw reply they read as their own rows.
 */
public class UserSugPresenter implements UserSuggestionContract.UserSuggestionCallback, ResponseListener {

    private UserSuggestionContract.UserSuggestionListener view;
    private UserSugApi.View2 staffView;
    private UserSugApi.View rawView;

    public UserSugPresenter(UserSuggestionContract.UserSuggestionListener view) {
        this.view = view;
    }

    public UserSugPresenter(UserSugApi.View2 view) {
        this.staffView = view;
    }

    public UserSugPresenter(UserSugApi.View view) {
        this.rawView = view;
    }

    /** req is the request JSON as the caller built it. */
    @Override
    public void onSuccess(String req) {
        StaffRequest.send(StaffRequest.api(UserSuggestionContract.UserSuggestionApi.class).userSug(req), this);
    }

    @Override
    public void onSuccessDetailed(String groupId, String key) {
        onSuccess(new JsonBuilder().put("group_id", groupId).put("search", key).toJsonString());
    }

    /** All staff of a company. */
    public void load(String companyId) {
        search(companyId, "");
    }

    /** Staff of a company (of any company when empty) whose name contains the query. */
    public void search(String companyId, String query) {
        JsonBuilder jb = new JsonBuilder().put("is_table_sug", "1");
        if (!TextUtils.isEmpty(companyId)) {
            jb.put("company_id", companyId).put("type", "1");
        }
        jb.put("search", query == null ? "" : query);
        new AbnormalApiClient().getUserSug(jb.toJsonString(), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (staffView != null) {
            staffView.showUsers(response);
        } else if (rawView != null) {
            rawView.onSuccess(response);
        } else {
            List<UserSugInfo> list = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<List<UserSugInfo>>() {
            }.getType());
            view.onLoaded(list == null ? new ArrayList<>() : list);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        if (staffView != null) {
            staffView.showMessage(response.getErrmsg());
        } else if (rawView != null) {
            rawView.onError(response.getErrmsg());
        } else {
            view.onLoadFailed(response.getErrmsg());
        }
    }
}
