/*
 * Builds a paged company-list query, adds an OR search over name, company name and telephone when
 * text is given, and sends it through ApiClient's org-list service. The reply reaches onSuccess or
 * onFailure, which parse the account list and its enum block and report them to the view. pageSize
 * is stored by onSwitch and read back in onSuccess, so each response is judged by the most recent
 * call.
 */
package com.talritix.assistant.presenter.contact;

import android.text.TextUtils;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talritix.assistant.api.contact.OrgListApi;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;
import com.talritix.assistant.mvp.contact.SwitchAccountListMVP;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of the organisations the user may switch to, searched by name or telephone.
 */
public class SwitchAccountListPresenterImpl implements ResponseListener {

    private final SwitchAccountListMVP.View view;
    /**
     * Set on each onSwitch call and used to judge hasMore; with two requests in flight, both
     * responses use the later page size.
     */
    private int pageSize;

    public SwitchAccountListPresenterImpl(SwitchAccountListMVP.View view) {
        this.view = view;
    }

    public void onSwitch(String search, int pageIndex, int pageSize) {
        this.pageSize = pageSize;
        JsonObject params = new JsonObject();
        params.addProperty("category", "Company");
        params.addProperty("tab", "switch_company");
        params.addProperty("page_num", pageIndex);
        params.addProperty("page_size", pageSize);
        // An empty or null search sends no query, so the whole list is paged.
        if (!TextUtils.isEmpty(search)) {
            JsonObject query = new JsonObject();
            query.addProperty("_logic", "or");
            query.addProperty("name", search);
            query.addProperty("company_name", search);
            query.addProperty("telephone", search);
            params.add("query", query);
        }
        // The request runs on the IO scheduler, and callbacks arrive on the Android main thread,
        // where the view can be touched.
        ApiClient.getInstance().createService(OrgListApi.Request.class).fetchOrgList(params.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            JSONObject root = new JSONObject(response.getData());
            // A missing data key parses as an empty array.
            ArrayList<SwitchAccountItem> list = GsonUtil.getGson().fromJson(root.optString("data", "[]"),
                    new TypeToken<ArrayList<SwitchAccountItem>>() {
                    }.getType());
            // A missing enum key yields an empty string from optString, which may parse to a null
            // contactEnum.
            ContactEnum contactEnum = GsonUtil.getGson().fromJson(root.optString("enum"), ContactEnum.class);
            list = list == null ? new ArrayList<>() : list;
            // hasMore is judged by page fullness: with pageSize 20, a page of 20 reports more even
            // if none remain, and a page of 19 reports none.
            view.onSuccessGetSwitchAccounts(list, contactEnum, list.size() >= pageSize);
            // The view also gets the raw root object after the parsed list.
            view.onSuccessGetOrgList(root);
        } catch (JSONException e) {
            // Only a JSONException from reading the root is mapped to the generic network error
            // message.
            view.onErrorGetSwitchAccounts(ApiClient.MSG_NETWORK_ERROR);
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorGetSwitchAccounts(response.getErrmsg());
    }
}
