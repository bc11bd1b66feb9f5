/*
 * Builds a Gson JSON request for a page of trade records and sends it as a string to a
 * FinanceApiService model, with this presenter as listener. onResult puts paging and tab at the
 * top level, optional equality filters under "query" and the creation time range under "filter".
 * The reply goes to the view unchanged.
 */
package com.talritix.assistant.presenter;

import java.util.ArrayList;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeRecordListApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TradeRecordPresenter implements TradeRecordListApi.Callback2, ResponseListener {
    private TradeRecordListApi.Listener view;
    TradeRecordListApi.Model model;

    public TradeRecordPresenter(TradeRecordListApi.Listener view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult(String tab, String startTime, String endTime, String orderNum, ArrayList<String> userIds, ArrayList<String> opTypes, ArrayList<String> comIds, int pageNum, int pageSize) {
        // The category is always "TradeRecord", and the page values are stored as JSON numbers.
        JsonObject param = new JsonObject();
        param.addProperty("tab", tab);
        param.addProperty("page_num", pageNum);
        param.addProperty("page_size", pageSize);
        param.addProperty("category", "TradeRecord");

        JsonObject query = new JsonObject();
        // The order number filter is added only when orderNum is neither null nor empty.
        if (!TextUtils.isEmpty(orderNum)) {
            query.addProperty("conn_info.vir_order_num", orderNum);
        }

        // The three lists must be non-null, because size() is called on each and a null list
        // throws NullPointerException before any request is made. Values are copied in list order
        // and duplicates are kept.
        JsonArray user = new JsonArray();
        for (int i = 0; i < userIds.size(); i++) {
            user.add(userIds.get(i));
        }

        JsonArray optype = new JsonArray();
        for (int i = 0; i < opTypes.size(); i++) {
            optype.add(opTypes.get(i));
        }

        JsonArray comid = new JsonArray();
        for (int i = 0; i < comIds.size(); i++) {
            comid.add(comIds.get(i));
        }

        // An empty list adds no key, so the query omits that field rather than holding an empty
        // array.
        if (userIds.size() > 0) {
            query.add("user_id", user);
        }


        if (opTypes.size() > 0) {
            query.add("op_type", optype);
        }


        if (comIds.size() > 0) {
            query.add("conn_info.com_id", comid);
        }

        JsonObject filter = new JsonObject();
        // create_time is a list of two operator-value pairs. With startTime "S" and endTime "E" it
        // becomes [[">=","S"],["<=","E"]]. Both bounds are always added, and a null time becomes
        // JSON null in its pair.
        JsonArray createTime = new JsonArray();
        JsonArray startTimeArray = new JsonArray();
        startTimeArray.add(">=");
        startTimeArray.add(startTime);
        createTime.add(startTimeArray);

        JsonArray endTimeArray = new JsonArray();
        endTimeArray.add("<=");
        endTimeArray.add(endTime);
        createTime.add(endTimeArray);

        filter.add("create_time", createTime);
        param.add("filter", filter);
        param.add("query", query);

        // With tab "all", page 1, size 20 and no filters, this sends
        // {"tab":"all","page_num":1,"page_size":20,"category":"TradeRecord","filter":{"create_time":[...]},"query":{}}.
        model.getTradeRecordList(param.toString(), this);
    }
}
