/*
 * Loads one page of contacts for a tabbed list. onQuery maps the tab name to one of four request
 * builders, and each sends the category, tab, page number and page size through one shared
 * ExpenseRepositoryImpl. When search text is given, an "or" query over a name field and a phone
 * field is added. Successful responses are decoded from the "data" member into ContactForList
 * items and passed to the callback with a flag telling whether another page may follow, and
 * failures pass the error message to callback.onError.
 */
package com.talritix.assistant.contact.impl;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.ContactListCallbacks;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactForList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 联系列表model层
 */

public class ContactListModel implements ContactListCallbacks.Query {

    /**
     * Receives both the loaded pages and the error messages from every query this model sends.
     */
    private final ContactListCallbacks.Callback callback;
    /**
     * Typed as the concrete repository, which offers all four list requests used below:
     * requestCarrierList, requestCustomerList, onResult and requestOrgList.
     */
    private final ExpenseRepositoryImpl client;

    public ContactListModel(ContactListCallbacks.Callback callback) {
        this.callback = callback;
        this.client = new ExpenseRepositoryImpl();
    }

    /**
     * Serves the "company" tab with the fixed tab value "default", whatever tabType holds. Page
     * number and size pass through unchanged, so the caller decides whether pages start at 0 or 1.
     */
    private void queryCarrier(String tabType, String searchContent, int pageIndex, int pageCount) {
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "Carrier");
        mParamsObject.addProperty("tab", "default");
        mParamsObject.addProperty("page_num", pageIndex);
        mParamsObject.addProperty("page_size", pageCount);
        // TextUtils.isEmpty treats both null and "" as no search, so the query object is left out
        // and an unfiltered page is requested. With text "138", the query becomes
        // {"_logic":"or","carrier_name":"138","telephone":"138"}: one term sent for both fields.
        if (!TextUtils.isEmpty(searchContent)) {
            JsonObject mQueryParams = new JsonObject();
            mQueryParams.addProperty("_logic", "or");
            mQueryParams.addProperty("carrier_name", searchContent);
            mQueryParams.addProperty("telephone", searchContent);
            mParamsObject.add("query", mQueryParams);
        }

        client.requestCarrierList(mParamsObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse rst) {
                callback.onError(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                JSONObject mRootJson = JsonUtils.parseJson(rst.getData());
                // An absent "data" key yields an empty string, so Gson may return null; an empty
                // list is used in that case.
                ArrayList<ContactForList> mList = GsonUtil.getGson().fromJson(mRootJson.optString("data"), new TypeToken<ArrayList<ContactForList>>() {
                }.getType());
                if (mList == null) {
                    mList = new ArrayList<>();
                }

                // Another page is assumed while a page comes back full. With pageCount 20, a page
                // of 20 items sets the flag true and a page of 7 sets it false, so a final page
                // that is exactly full still reports true.
                callback.onLoaded(mList, mList.size() >= pageCount);
            }
        });
    }

    /**
     * Serves both the "consignor" and "consignee" tabs. "consignee" sends tab "cee", and any other
     * value, consignor included, sends "cor".
     */
    private void queryCustomer(String tabType, String searchContent, int pageIndex, int pageCount) {
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "Customer");
        mParamsObject.addProperty("tab", "consignee".equals(tabType) ? "cee" : "cor");
        mParamsObject.addProperty("page_num", pageIndex);
        mParamsObject.addProperty("page_size", pageCount);
        if (!TextUtils.isEmpty(searchContent)) {
            JsonObject mQueryParams = new JsonObject();
            mQueryParams.addProperty("_logic", "or");
            // Customers are searched on "name" rather than "carrier_name".
            mQueryParams.addProperty("name", searchContent);
            mQueryParams.addProperty("telephone", searchContent);
            mParamsObject.add("query", mQueryParams);
        }

        client.requestCustomerList(mParamsObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse rst) {
                callback.onError(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                JSONObject mRootJson = JsonUtils.parseJson(rst.getData());
                ArrayList<ContactForList> mList = GsonUtil.getGson().fromJson(mRootJson.optString("data"), new TypeToken<ArrayList<ContactForList>>() {
                }.getType());
                if (mList == null) {
                    mList = new ArrayList<>();
                }

                // Uses the same full-page rule for the more-pages flag as the carrier list.
                callback.onLoaded(mList, mList.size() >= pageCount);
            }
        });
    }

    /**
     * Serves the "driver" tab through the repository's onResult request, while the other lists use
     * named list requests.
     */
    private void queryDriver(String tabType, String searchContent, int pageIndex, int pageCount) {
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "Driver");
        mParamsObject.addProperty("tab", "driver");
        mParamsObject.addProperty("page_num", pageIndex);
        mParamsObject.addProperty("page_size", pageCount);
        if (!TextUtils.isEmpty(searchContent)) {
            JsonObject mQueryParams = new JsonObject();
            mQueryParams.addProperty("_logic", "or");
            mQueryParams.addProperty("name", searchContent);
            // Drivers are searched on "tel" rather than "telephone".
            mQueryParams.addProperty("tel", searchContent);
            mParamsObject.add("query", mQueryParams);
        }

        client.onResult(mParamsObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse rst) {
                callback.onError(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                JSONObject mRootJson = JsonUtils.parseJson(rst.getData());
                ArrayList<ContactForList> mList = GsonUtil.getGson().fromJson(mRootJson.optString("data"), new TypeToken<ArrayList<ContactForList>>() {
                }.getType());
                if (mList == null) {
                    mList = new ArrayList<>();
                }

                callback.onLoaded(mList, mList.size() >= pageCount);
            }
        });
    }

    /**
     * Serves the "employee" tab, sent as category "User" with tab "staff" through requestOrgList.
     */
    private void queryStaff(String tabType, String searchContent, int pageIndex, int pageCount) {
        JsonObject mParamsObject = new JsonObject();
        mParamsObject.addProperty("category", "User");
        mParamsObject.addProperty("tab", "staff");
        mParamsObject.addProperty("page_num", pageIndex);
        mParamsObject.addProperty("page_size", pageCount);
        if (!TextUtils.isEmpty(searchContent)) {
            JsonObject mQueryParams = new JsonObject();
            mQueryParams.addProperty("_logic", "or");
            mQueryParams.addProperty("name", searchContent);
            mQueryParams.addProperty("telephone", searchContent);
            mParamsObject.add("query", mQueryParams);
        }

        client.requestOrgList(mParamsObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse rst) {
                callback.onError(rst.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse rst) {
                JSONObject mRootJson = JsonUtils.parseJson(rst.getData());
                ArrayList<ContactForList> mList = GsonUtil.getGson().fromJson(mRootJson.optString("data"), new TypeToken<ArrayList<ContactForList>>() {
                }.getType());

                // The more-pages flag is fixed at false, so this query never signals another page,
                // whatever pageCount is.
                callback.onLoaded(mList, false);
            }
        });
    }

    private void queryMock(String tabType, String searchContent, int pageIndex, int pageCount) {
        ArrayList<ContactForList> mList = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            ContactForList mContactForList = new ContactForList();
            mContactForList.name = "姓名" + i;
            mContactForList.phone = "13000000000";
            mList.add(mContactForList);
        }

        callback.onLoaded(mList, pageIndex == 1);
    }

    @Override
    public void onQuery(String tabType, String searchContent, int pageIndex, int pageCount) {
        // Dispatches on the tab name. A null tabType makes the String switch throw
        // NullPointerException before any request is sent.
        switch (tabType) {
            case "consignor": {
                queryCustomer(tabType, searchContent, pageIndex, pageCount);
                break;
            }
            case "consignee": {
                queryCustomer(tabType, searchContent, pageIndex, pageCount);
                break;
            }
            case "company": {
                queryCarrier(tabType, searchContent, pageIndex, pageCount);
                break;
            }
            case "employee": {
                queryStaff(tabType, searchContent, pageIndex, pageCount);
                break;
            }
            case "driver": {
                queryDriver(tabType, searchContent, pageIndex, pageCount);
                break;
            }
            // Any other tab name sends no request and reports the fixed error text to the callback
            // instead.
            default: {
                callback.onError("类型错误");
            }
        }
    }
}
