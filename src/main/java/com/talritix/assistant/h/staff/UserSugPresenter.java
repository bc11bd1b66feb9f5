package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.model.entity.user.UserSugInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the logins of a group whose user name or name contains the typed text.
 */
public class UserSugPresenter implements UserSuggestionContract.UserSuggestionCallback, ResponseListener {

    private final UserSuggestionContract.UserSuggestionListener view;

    public UserSugPresenter(UserSuggestionContract.UserSuggestionListener view) {
        this.view = view;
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

    @Override
    public void onSuccess(ApiResponse response) {
        List<UserSugInfo> list = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<List<UserSugInfo>>() {
        }.getType());
        view.onLoaded(list == null ? new ArrayList<>() : list);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onLoadFailed(response.getErrmsg());
    }
}
