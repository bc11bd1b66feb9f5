/*
 * Requests company lists through requestOrgList on a per-instance ExpenseRepositoryImpl. onSwitch
 * asks for one page of the "switch_company" tab, optionally searched, and gives the view both the
 * decoded SwitchAccountItem list with its ContactEnum and the raw response as a JSONObject.
 * onReset asks for one large page filtered by a type array and gives the view only the raw
 * JSONObject. Both requests send their failures to view.onMessage. Here the roles are reversed
 * from the other models: this class implements the Listener interface and reports to a Callback.
 */
package com.talritix.assistant.contact.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.SwitchAccountApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCompanyModel implements SwitchAccountApi.Listener {

    /**
     * Receives the decoded lists, the raw response objects and the error messages from both
     * requests.
     */
    private final SwitchAccountApi.Callback view;
    private final ExpenseRepositoryImpl client;

    public SwitchCompanyModel(SwitchAccountApi.Callback view) {
        this.view = view;
        this.client = new ExpenseRepositoryImpl();
    }

    @Override
    public void onSwitch(String search, int pageIndex, int pageCount) {
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "Company");
        mParamsObject.addProperty("tab", "switch_company");
        mParamsObject.addProperty("page_num", pageIndex);
        mParamsObject.addProperty("page_size", pageCount);
        // A null or empty search leaves the query out. Otherwise one term is sent for "name",
        // "company_name" and "telephone" under the "or" flag.
        if (!TextUtils.isEmpty(search)) {
            JsonObject mQueryParams = new JsonObject();
            mQueryParams.addProperty("_logic", "or");
            mQueryParams.addProperty("name", search);
            mQueryParams.addProperty("company_name", search);
            mQueryParams.addProperty("telephone", search);
            mParamsObject.add("query", mQueryParams);
        }

        client.requestOrgList(mParamsObject.toString(), new ResponseListener() {

            // Failures reach the view as a message when the switch list request
            // fails.
            @Override
            public void onFailure(ApiResponse rst) {
                view.onMessage(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                JSONObject mRootJson = JsonUtils.parseJson(rst.getData());

                Gson gson = GsonUtil.getGson();
                ArrayList<SwitchAccountItem> contactOrg = gson.fromJson(mRootJson.optString("data"), new TypeToken<ArrayList<SwitchAccountItem>>() {}.getType());
                ContactEnum contactEnum = gson.fromJson(mRootJson.optString("enum"), ContactEnum.class);
                // Another page is assumed while a page is full: with pageCount 20, a page of 20
                // items gives true and a page of 15 gives false. onAccounts runs before onData, so
                // the view gets the parsed list first.
                view.onAccounts(contactOrg, contactEnum, contactOrg.size() >= pageCount);
                // The raw data string is parsed again into a new JSONObject for onData. If that
                // parse throws JSONException, the trace is printed and onData is skipped, although
                // onAccounts has already run.
                try {
                    view.onData(new JSONObject(rst.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReset() {

        // There is no tab, no search text and no caller paging here: page 1 with size 2000 is
        // requested, so the list arrives as at most 2000 entries in one response.
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "Company");
        mParamsObject.addProperty("page_num", 1);
        mParamsObject.addProperty("page_size", 2000);
        JsonObject mQueryParams = new JsonObject();
        // The "type" filter is a JSON array built in the order 4, 3, 5 and nested under "query".
        JsonArray mType = new JsonArray();
        mType.add(4);
        mType.add(3);
        mType.add(5);
        mQueryParams.add("type", mType);
        mParamsObject.add("query", mQueryParams);

        client.requestOrgList(mParamsObject.toString(), new ResponseListener() {

            @Override
            public void onFailure(ApiResponse rst) {
                view.onMessage(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                // Nothing is decoded here. If the raw data fails to parse, the exception is
                // printed and the view gets no call at all.
                try {
                    view.onData(new JSONObject(rst.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
