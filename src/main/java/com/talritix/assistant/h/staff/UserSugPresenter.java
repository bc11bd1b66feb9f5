package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import android.text.TextUtils;

import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.talritix.assistant.login.UserSuggestionContract;
import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Staff suggestions (Basic/Org/userSug): as a parsed UserSugInfo list for the suggestion screens,
 * or as the raw reply for the abnormal screens, which read it as their own staff rows.
 */
public class UserSugPresenter implements UserSuggestionContract.UserSuggestionCallback {

    private UserSuggestionContract.UserSuggestionListener listener;
    private UserSugApi.View2 sugView;
    private UserSugApi.View rawView;

    public UserSugPresenter(UserSuggestionContract.UserSuggestionListener listener) {
        this.listener = listener;
    }

    public UserSugPresenter(UserSugApi.View2 view) {
        this.sugView = view;
    }

    public UserSugPresenter(UserSugApi.View view) {
        this.rawView = view;
    }

    /** The request is sent as it is. */
    @Override
    public void onSuccess(String req) {
        ApiClient.getInstance().createService(UserSuggestionContract.UserSuggestionApi.class)
                .userSug(req)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(reply()));
    }

    /** Staff of one company whose name matches the search. */
    @Override
    public void onSuccessDetailed(String companyId, String search) {
        onSuccess(new JsonBuilder().put("company_id", companyId).put("search", search).toJsonString());
    }

    /** All staff of a company. */
    public void load(String companyId) {
        search(companyId, "");
    }

    /** Staff of a company (any company when empty) whose name matches the query. */
    public void search(String companyId, String query) {
        JsonBuilder jb = new JsonBuilder().put("is_table_sug", "1");
        if (!TextUtils.isEmpty(companyId)) {
            jb.put("company_id", companyId).put("type", "1");
        }
        jb.put("search", query == null ? "" : query);
        new AbnormalApiClient().submit6(jb.toJsonString(), reply());
    }

    private ResponseListener reply() {
        return new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                if (listener != null) {
                    listener.onFailure(response.getErrmsg());
                } else if (sugView != null) {
                    sugView.showMessage(response.getErrmsg());
                } else if (rawView != null) {
                    rawView.onError(response.getErrmsg());
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null) {
                    List<UserSugInfo> list = GsonUtil.getGson().fromJson(response.getData(),
                            new TypeToken<List<UserSugInfo>>() { }.getType());
                    listener.onLoaded(list);
                } else if (sugView != null) {
                    sugView.showResponseError(response);
                } else if (rawView != null) {
                    rawView.onSuccess(response);
                }
            }
        };
    }
}
