/*
 * Looks up user suggestions through getUserSug and shows them via showUsers, or shows the
 * failure's error message via showMessage. The one-argument load always sends the id as company_id
 * with an empty search. The two-argument load builds its body from whichever inputs are non-empty.
 */
package com.talritix.assistant.components.abnormal.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;

/**
 * Both overloads post to getUserSug and route results to the same view methods.
 */
public class AbnormalSuggestPresenter implements UserSugApi.Presenter {

    private final UserSugApi.Repository model;

    private final UserSugApi.View2 view;

    public AbnormalSuggestPresenter(UserSugApi.View2 view) {
        this.view = view;
        this.model = new AbnormalApiClient();
    }

    @Override
    public void load(String waybillId) {
        //入参
        JsonBuilder jb = new JsonBuilder();
        // The argument is sent as company_id alongside an empty search value.
        jb.put("company_id", waybillId).put("search", "");
        model.getUserSug(jb.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showUsers(response);
            }
        });
    }

    @Override
    public void load(String companyId, String user) {
        JsonBuilder jb = new JsonBuilder();
        // is_table_sug is always set. company_id and type are added together only for a non-empty
        // companyId, and search only for a non-empty user, where null and "" both count as empty.
        // For example, load("", "li") sends just is_table_sug and search, while load(null, null)
        // sends is_table_sug alone.
        jb.put("is_table_sug", "1");
        if (!TextUtils.isEmpty(companyId)) {
            jb.put("company_id", companyId);
            jb.put("type", "1");
        }
        if (!TextUtils.isEmpty(user)) {
            jb.put("search", user);
        }
        model.getUserSug(jb.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showUsers(response);
            }
        });
    }
}
