/*
 * Builds suggestion queries for two kinds of records and sends them to the BillApi model, passing
 * the raw reply to the view on success or failure. modeInt picks the query shape: 1 asks for
 * orders and 2 for batches. Any other value sends an empty body. Both modes ask for page 1 only,
 * so from here only the first page of matches is requested.
 */
package com.talritix.assistant.presenter.reimburse;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CommonSugApi;

import org.json.JSONArray;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class OrderSuggestPresenter implements ResponseListener, CommonSugApi.Listener {

    private CommonSugApi.View view;
    CommonSugApi.ResultListener model;

    public OrderSuggestPresenter(CommonSugApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onServerError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSugLoaded(response);
    }

    @Override
    public void onSuggestionSelected(String company_id, int modeInt, String content, boolean isDrop) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        // Mode 1 asks for ten orders with order_status 1 and is_deserted 0, sorted by
        // order_create_t descending, and returns only order_num and od_id. isDrop picks the tab:
        // order_suggest_group when true, order_suggest when false.
        if (modeInt == 1) {

            jsonBuilder.put("page_num", 1).put("page_size", 10)
                    .put("category", "Order")
                    .put("tab", (isDrop ? "order_suggest_group" : "order_suggest"))
                    .put("filter", new JsonBuilder().put("order_status", 1).put("is_deserted", 0).getJson())
                    .put("sort", new JsonBuilder().put("order_create_t", "desc").getJson());
            JSONArray jsonFields = new JSONArray();
            jsonFields.put("order_num");
            jsonFields.put("od_id");
            jsonBuilder.put("fields", jsonFields);

            JsonBuilder jsonQuery = new JsonBuilder();
            // The query object holds order_num and com_id only when each value is non-empty. If
            // both are empty the query is sent as {}.
            if (!TextUtils.isEmpty(content)) {
                jsonQuery.put("order_num", content);
            }

            if (!TextUtils.isEmpty(company_id)) {
                jsonQuery.put("com_id", company_id);
            }

            jsonBuilder.put("query", jsonQuery.getJson());


        } else if (modeInt == 2) {

            // Mode 2 asks for fifteen batches from the loan_batch_suggest tab. Here company_id is
            // put at the top level, not inside query, and its value is not checked for emptiness.
            jsonBuilder.put("page_num", 1).put("page_size", 15)
                    .put("category", "Batch")
                    .put("company_id", company_id)
                    .put("tab", "loan_batch_suggest");
            JSONArray jsonFields = new JSONArray();
            jsonFields.put("id");
            jsonFields.put("car_batch");

            jsonFields.put("truck_t");
            jsonFields.put("arr_t");
            jsonFields.put("uuid");
            jsonFields.put("b_tr_f_total");
            jsonFields.put("project_id");
            jsonFields.put("customer_id");

            jsonFields.put("b_basic_id");
            jsonFields.put("transtask_flag");

            jsonBuilder.put("fields", jsonFields);
            // With empty content no query key is sent at all, while mode 1 puts a query in every
            // case.
            if (!TextUtils.isEmpty(content)) {
                jsonBuilder.put("query", new JsonBuilder().put("car_batch", content).getJson());

            }
        }

        model.onCommonSugResult(jsonBuilder.toJsonString(), this);
    }
}
