/*
 * Builds paged order-list queries and delivers the reply to whichever of two callers this
 * presenter was created for. Each constructor sets only one of view and listener, so every
 * callback checks both for null and serves the one that is present. The view receives a parsed
 * WaybillListInfo, while the listener receives the "data" array as WaybillInfoForGoodRelateSug
 * items. onFieldsSelected and onError only store the field list and fetch mode; onExport reads
 * them when it builds the next request.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrderListApi;
import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.google.gson.reflect.TypeToken;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillSearchPresenter implements OrderListApi.OrderListCallback, ResponseListener {

    private OrderListApi.OrderListDetailListener view;

    private OrderListApi.OrderListResponder model;

    private OrderListApi.OrderListListener listener;

    /**
     * Sent as fetch_mode; it stays "all" until onError replaces it.
     */
    private String fetchMode = "all";

    /**
     * Stays null until onFieldsSelected is called or onExport fills in the default set.
     */
    private String[] fields = null;

    public WaybillSearchPresenter(OrderListApi.OrderListDetailListener view) {
        this.view = view;
        initModel();
    }

    public WaybillSearchPresenter(OrderListApi.OrderListListener listener) {
        this.listener = listener;
        initModel();
    }

    private void initModel() {
        model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        if (view != null) {
            view.onNetworkError(response);
        }

        if (listener != null) {
            listener.onGoodsRelateFailed(response);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (view != null) {
            WaybillListInfo waybillListInfo = WaybillListInfo.objectFromData(response.getData());
            view.onSuccess(waybillListInfo);
        }

        if (listener != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.getData());
                // getJSONArray throws when "data" is missing or not an array; the exception is
                // only printed and the listener is not called at all.
                ArrayList<WaybillInfoForGoodRelateSug> temp = GsonUtil.getGson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<ArrayList<WaybillInfoForGoodRelateSug>>() {}.getType());
                listener.onGoodsRelateSuccess(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFieldsSelected(String... fields) {
        this.fields = fields;
    }

    @Override
    public void onError(String fetchMode) {
        this.fetchMode = fetchMode;
    }

    @Override
    public void onExport(String op_from, JSONObject query, JSONObject sort_by, int page_num, int pageSize) {
        // page_num and page_size are sent as strings, so page 2 with size 20 goes out as "2" and
        // "20".
        JsonBuilder requestBody = new JsonBuilder();
        requestBody.put("tab", op_from)
                .put("category", "Order")
                .put("page_num", String.valueOf(page_num))
                .put("page_size", String.valueOf(pageSize))
                .put("fetch_mode", this.fetchMode);

        // Fall back to the default field set when none was selected
        if (this.fields == null) {
            // The default is written back to the field, so later exports reuse it without
            // repeating this check.
            this.fields = OrderListApi.WAYBILL_FIELD_KEYS;
        }
        JSONArray jsonArray = new JSONArray();
        for (String field : fields) {
            jsonArray.put(field);
        }
        requestBody.put("fields", jsonArray);


        // query is sent whenever it is not null, even if empty, whereas sort_by is sent only when
        // it has at least one key, and it goes out under the name "filter".
        if (query != null) {
            requestBody.put("query", query);
        }

        if (sort_by != null && sort_by.length() > 0) {
            requestBody.put("filter", sort_by);
        }

        model.requestOrderList(requestBody.toJsonString(), this);
    }
}
