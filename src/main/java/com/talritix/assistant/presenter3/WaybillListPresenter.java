/*
 * Fetches a page of waybill orders for one truck link or basic id, and asks the server only for a
 * chosen set of fields. buildWaybillBody combines paging, the tab, a one-key query and the fields
 * array. The fields array comes from the fields member, which holds thirteen defaults until
 * setFields replaces it. So setFields must run before requestOrderList to affect that request.
 */
package com.talritix.assistant.presenter3;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.OrderListApi;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class WaybillListPresenter implements OrderListApi.Callback2, ResponseListener {
    private OrderListApi.View2 view;
    OrderListApi.Listener model;
    private String[] fields;


    public WaybillListPresenter(OrderListApi.View2 v) {
        view = v;
        model = new ApiRepository();

        fields = new String[] {
                "delivery_mode", "od_basic_id", "od_id", "od_link_id", "cee_name", "cee_mobile", "cor_name",
                "cor_mobile", "order_num", "g_join_name", "arr", "cor_addr", "cee_addr"
        };
    }

    @Override
    public void requestOrderList(String tab, String searchTerm, int page, int total) {
        model.fetchOrderList(buildWaybillBody(tab, searchTerm, page, total), this);
    }

    private String buildWaybillBody(String tab, String searchTerm, int page, int total) {
        JsonObject res = new JsonObject();
        res.addProperty("category", "Order");
        res.addProperty("tab", tab);
        res.addProperty("fetch_mode", "all");
        res.addProperty("page_num", page);
        res.addProperty("page_size", total);

        JsonObject subRes = new JsonObject();
        // Only the tab tr_up_msg_list searches by b_tr_link_id. Every other tab searches by
        // b_tr_basic_id, a null tab included, since TextUtils.equals accepts null.
        if (TextUtils.equals("tr_up_msg_list", tab)) {
            subRes.addProperty("b_tr_link_id", searchTerm);
        } else {
            subRes.addProperty("b_tr_basic_id", searchTerm);
        }
        res.add("query", subRes);

        JsonArray arr = new JsonArray();
        // A null fields member, reachable through setFields((String[]) null), yields an empty
        // fields array instead of an exception. Calling setFields() with no arguments gives the
        // same result.
        if (null != fields) {
            for (int i = 0; i < fields.length; i++) {
                arr.add(fields[i]);
            }
        }

        res.add("fields", arr);

        return res.toString();
    }

    /**
     * The array is read again on each body build, so a replacement applies to every later request.
     */
    public void setFields(String... fields) {
        this.fields = fields;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据return_data
        view.showOrderList(WaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showOrderListError(response.getErrmsg());
    }
}
